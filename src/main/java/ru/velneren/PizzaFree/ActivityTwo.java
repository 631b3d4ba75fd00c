/*
 * Shows one recipe: its HTML body from a raw resource named "n" plus the row id, its name from the
 * DB, and a star button that toggles the favourite flag. The id is read from the intent extra "ID"
 * in both onCreate and onResume. onResume opens a DB, reads the flag and name into fields, and
 * leaves the DB open so the star button can write to it. onPause closes it. The third button opens
 * ActivityRw with the same id.
 */
package ru.velneren.PizzaFree;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class ActivityTwo extends Activity implements View.OnClickListener {
	
	DB db;
    Cursor cursor;
    
    String name;
    private int ID;
    private boolean InFavorit; 
    final String LOG_TAG="myLogs";
    
	ImageButton btnAdd;
	ImageButton btnBack;
	ImageButton btnWr;
	TextView textName;
	
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.two2); 
	    
	    btnAdd=findViewById(R.id.imageButton1);
	    btnAdd.setOnClickListener(this);
	    
	    btnBack=findViewById(R.id.imageButton2);
	    btnBack.setOnClickListener(this);
	    
	    btnWr=findViewById(R.id.imageButton3);
	    btnWr.setOnClickListener(this);
	    
	    textName=findViewById(R.id.textView1);
	    
	    getID();
	    
	    // For ID 7 this looks up the raw resource named n7 in this package; its text is placed
	    // unescaped between the body tags.
	    String itemname = "n" + ID;
	    Context context = getBaseContext();
		String text = readRawTextFile(context, getResources().getIdentifier(itemname,"raw","ru.velneren.PizzaFree") );
		WebView myWebView = findViewById(R.id.webView);
		WebSettings webSettings = myWebView.getSettings();
		webSettings.setSupportZoom(true);
		webSettings.setBuiltInZoomControls(true);
		String summary = "<html><body>" + text + "</body></html>";
		myWebView.loadDataWithBaseURL("x-data://base", summary, "text/html", "utf-8", null);
	}
	
	/**
	 * Returns the whole resource with a '\n' after every line, including the last one, or null if
	 * reading fails. The stream is closed either way.
	 */
	public static String readRawTextFile(Context ctx, int resId)
	{
	    InputStream inputStream = ctx.getResources().openRawResource(resId);
	    
	    InputStreamReader inputreader = new InputStreamReader(inputStream);
	    BufferedReader buffreader = new BufferedReader(inputreader,2048);
	    String line;
	    StringBuilder text = new StringBuilder();
	    
	    try {
	        while (( line = buffreader.readLine()) != null) {
	            text.append(line);
	            text.append('\n');
	        }
	    } catch (IOException e) {
	        return null;
	    } finally {
	        try {
	            buffreader.close();
	        } catch (IOException e) {
	        }
	    }
	    return text.toString();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()){
		 case R.id.imageButton1:
			 // update() flips InFavorit in the database and in the field first, so changeStar
			 // draws the new state.
			 update();
			 changeStar();
			 break;
		 case R.id.imageButton2:
			 finish();
			 break;
		 case R.id.imageButton3:
			 Intent i=new Intent (this, ActivityRw.class);
			 // ActivityRw reads this same extra key to pick the row whose note it edits.
			 i.putExtra("ID",ID);
			  startActivity(i);
			  break;
		}
	}
	
	private void checkIfFavorit(){
		// связываемся с БД
		db=new DB(this);
		db.open();
		cursor=db.getAllData();
        startManagingCursor(cursor);
        
        // Ставим курсор на выбранное поле
        cursor.moveToPosition(ID -1);
        
        //получаем из базы данных параметр flag
        final int flagColIndex=cursor.getColumnIndex(DB.COLUMN_FLAG);
        int flag = cursor.getInt(flagColIndex);
        
        //Получаем Имя из базы данных
        final int nameColIndex=cursor.getColumnIndex(DB.COLUMN_NAME);
        name=cursor.getString(nameColIndex);
       
        //Если flag =1
        if (flag==1) InFavorit = true;
        else InFavorit=false;
       
        Log.d(LOG_TAG, "flagindex"+flagColIndex);
        Log.d(LOG_TAG, "flag"+flag);
       
        // закрываем курсор 
        cursor.close();
        stopManagingCursor(cursor);    
        
	}
	
	private void changeStar(){
		
        // меняем картинку на иконе btnAdd
        if (InFavorit==true) btnAdd.setImageResource(R.drawable.star_on);
        else btnAdd.setImageResource(R.drawable.star_off);
      
	}
	
	private void update(){
       
        // Writes the opposite of the current state to the row's flag column, then mirrors it in
        // InFavorit; the boolean returned by db.update is not used.
        if (InFavorit==false){
       	 db.update(ID, true);
       	 InFavorit=true;
        }
        
        else { 
       	 db.update(ID, false);
       	 InFavorit=false;
       
        }
	          	
	}
	
	private void getID() {
		Bundle arguments =getIntent().getExtras();
		// getInt returns 0 when the "ID" key is absent from the extras.
		ID=  arguments.getInt("ID");
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		getID();
		// Must run before setText and changeStar, which read the name and InFavorit fields that it
		// fills in.
		checkIfFavorit();
		textName.setText(name);
		changeStar(); 
		Log.d(LOG_TAG, "db onresume2");
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		db.close();
		Log.d(LOG_TAG, "onPause db закрыта 2");
	}
	
}
