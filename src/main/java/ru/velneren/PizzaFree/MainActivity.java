/*
 * Hosts two tabs, one showing TwoMainActivity and the other FavoritActivity, above a banner ad. A
 * launch counter in the activity's private preferences is read in onCreate and incremented in
 * onDestroy. When the counter reads 5, a dialog asks the user to rate the app and can open its
 * store page. The ad view is paused, resumed and destroyed along with the activity.
 */
package ru.velneren.PizzaFree;

import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.TabHost;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class MainActivity extends TabActivity {
	
	// строковые константы
	final String LOG_TAG = "myLogs";
	private SharedPreferences mPref;
	private AdView adView;
	
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
		setContentView(R.layout.maintwo);
		

	    // The ad view is built in code and added to the adVie layout; the pause, resume and
	    // destroy callbacks below use this field, so it must be set before they run.
	    adView = new AdView(this);
	    adView.setAdUnitId("YOUR_AD_UNIT_ID");
	    adView.setAdSize(AdSize.BANNER);
	    LinearLayout layout = findViewById(R.id.adVie);
	    layout.addView(adView);
	    
	    AdRequest adRequest = new AdRequest.Builder()
	            .build();
	    adView.loadAd(adRequest);
		
		
	    mPref = getPreferences(MODE_PRIVATE);
	    // Reads 0 on the first run; the dialog shows only when exactly 5 onDestroy calls have been
	    // counted, so not again once the count keeps rising.
	    int c = mPref.getInt("numRun", 0);
	    Log.d(LOG_TAG, " i =" + c);
	  	 
	    if (c ==5) showRatingDialog();
	    
	
	    // создаем объект для создания и управления вкладками
	    TabHost tabHost = getTabHost();
	    // получаем ресурсы для табов из строковых ресурсов
		String title1=getResources().getString(R.string.Tab1);
		String title2=getResources().getString(R.string.Tab2);
	    TabHost.TabSpec tabSpec = tabHost.newTabSpec("tag1");

	    // настраиваем заголовок и иконку
	    tabSpec.setIndicator(title1, getResources().getDrawable(R.drawable.tab_icon2));
	    // указываем активити для содержимого вкладки
	    tabSpec.setContent(new Intent(this, TwoMainActivity.class) );
	    // добавляем в таб
	    tabHost.addTab(tabSpec);

	    // Вкладка
	    tabSpec = tabHost.newTabSpec("tag2");
	    tabSpec.setIndicator(title2, getResources().getDrawable(R.drawable.tab_icon));
	    tabSpec.setContent(new Intent(this, FavoritActivity.class) );
	    tabHost.addTab(tabSpec);
	    
	 }
    protected void showRatingDialog() {
    	AlertDialog.Builder builder = new AlertDialog.Builder(this);
    	builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
               public void onClick(DialogInterface dialog, int id) {
            	   	// The market URI asks a store app to open the listing for this package.
            	   	String myUrl ="market://details?id=ru.velneren.PizzaFree";
    			    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(myUrl));
    			    startActivity(i);   
               }
           });
    	builder.setCancelable(true);
    	// Cancel has a null listener, so it only dismisses the dialog.
    	builder.setNegativeButton(android.R.string.cancel, null);
    	builder.setMessage( R.string.ocenite);
    	AlertDialog confirmDialog = builder.create();
    	confirmDialog.show();
    }
    
	@Override
    public void onPause() {
       adView.pause();
       super.onPause();
    }

    @Override
    public void onResume() {
       super.onResume();
        adView.resume();
       
    }

    @Override
    protected void onDestroy() {
    	mPref = getPreferences(MODE_PRIVATE);
        int c = mPref.getInt("numRun", 0);
        
        c++;
        // commit() writes synchronously, so the new count is stored before teardown continues.
        mPref.edit().putInt("numRun", c).commit();
        Log.d(LOG_TAG, " c =" + c);
    	adView.destroy();
    	super.onDestroy();
    }
}
