/*
 * Lets the user edit a free-text note stored in the rw column of one recipe row. Each resume reads
 * the row id from the launching intent, opens a DB and fills the editor from that row. Each pause
 * writes the editor text back to the same row and closes the DB.
 */
package ru.velneren.PizzaFree;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.widget.EditText;

public class ActivityRw extends Activity {

	
	private EditText RwText;
	private String text;
	/**
	 * Row id taken from the intent extra "ID"; set to -1 when the intent carries no extras.
	 */
	private int ID;
	DB db;
    Cursor cursor;
    final String LOG_TAG="myLogs";
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rw);
		
		RwText=findViewById(R.id.editText1);
	}
	
	private void saveRw() {
		text=RwText.getText().toString();
		db.setRw(ID, text);
	}
	
	private void getId(){
		//Получаем данные из открытого интента.
	    if (getIntent() != null){
	      Bundle arguments = getIntent().getExtras();
	      ID = arguments != null ? arguments.getInt("ID") : -1;
	    }
    }
	
	private void setRw() {
		//Связываемся с бд.
		db=new DB(this);
		db.open();
		Log.d(LOG_TAG, " db открыта");
		cursor=db.getAllData();
        startManagingCursor(cursor);
        
        //Ставим курсор бд на нужную позицию.
        cursor.moveToPosition(ID -1);
        
        //Берём поле rw и вставляем в редактор записанный пользователем рецепт.
        final int descrcolindex=cursor.getColumnIndex(DB.COLUMN_RW);
        String rw=cursor.getString(descrcolindex);
        RwText.setText(rw);
        
        //Закрываем курсор.
        cursor.close();
        stopManagingCursor(cursor);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Saving has to come before db.close(), because setRw writes through the database that
		// onResume opened.
		saveRw();
		db.close();
		Log.d(LOG_TAG, "onPause db закрыта");
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		getId();
		setRw(); 
		Log.d(LOG_TAG, "db onresume");
	}
	

}
