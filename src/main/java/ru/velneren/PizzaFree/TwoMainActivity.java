/*
 * Shows recipes from DB as a list. onResume opens the database, asks getData for a cursor and
 * binds the image and name columns into the platform's icon-and-text row. onPause closes the
 * cursor, then the database, so each return to the tab reads the rows again. Subclasses change
 * only getData. A tap passes the row id to ActivityTwo.
 */
package ru.velneren.PizzaFree;

import android.app.ListActivity;
import android.content.Intent;
import android.database.Cursor;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

/**
 * First tab: every recipe of table recept with its picture; a tap opens ActivityTwo with the row's
 * _id in the "ID" extra.
 */
public class TwoMainActivity extends ListActivity {

	DB db;
	Cursor cursor;
	final String LOG_TAG="myLogs";

	// Рецепты для списка; FavoritActivity берёт только избранные.
	Cursor getData() {
		return db.getAllData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		//Связываемся с бд и заново читаем список.
		db=new DB(this);
		db.open();
		cursor=getData();
		String[] from={DB.COLUMN_IMG, DB.COLUMN_NAME};
		int[] to={android.R.id.icon, android.R.id.text1};
		setListAdapter(new SimpleCursorAdapter(this, android.R.layout.activity_list_item, cursor, from, to, 0));
		Log.d(LOG_TAG, "db onresume список");
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		//Открываем рецепт по его _id.
		Intent i=new Intent(this, ActivityTwo.class);
		// The long row id from the cursor's _id column is sent narrowed to int.
		i.putExtra("ID", (int) id);
		startActivity(i);
	}

	@Override
	protected void onPause() {
		super.onPause();
		//Закрываем курсор и бд.
		cursor.close();
		db.close();
		Log.d(LOG_TAG, "onPause db закрыта список");
	}
}
