/*
 * Lists only recipes with flag 1 by overriding getData, which TwoMainActivity's onResume calls.
 */
package ru.velneren.PizzaFree;

import android.database.Cursor;

/**
 * Second tab: the recipes whose flag is 1, read again each time the tab is shown.
 */
public class FavoritActivity extends TwoMainActivity {

	@Override
	Cursor getData() {
		return db.getSumData(DB.COLUMN_FLAG + "=1");
	}
}
