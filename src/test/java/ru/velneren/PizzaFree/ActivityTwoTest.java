/*
 * Robolectric tests of the recipe screen, its note screen and DB. Each test opens ActivityTwo
 * through an intent carrying the "ID" extra, as the list does. The tests check the shown name and
 * HTML, the star button's stored flag and drawable, the note saved on pause and read back, and the
 * upgrade of a version-one database. Helpers open a recipe, count favourites with a fresh DB
 * connection, and read which drawable the star was built from.
 */
package ru.velneren.PizzaFree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ActivityTwoTest {

	private final Context context = RuntimeEnvironment.getApplication();

	private ActivityController<ActivityTwo> open(int id) {
		return Robolectric.buildActivity(ActivityTwo.class, new Intent(context, ActivityTwo.class).putExtra("ID", id)).setup();
	}

	/**
	 * Counts rows with flag 1 through a separate DB connection, so it sees what the activity
	 * stored rather than what it shows.
	 */
	private int favourites() {
		DB db = new DB(context);
		db.open();
		Cursor cursor = db.getSumData(DB.COLUMN_FLAG + "=1");
		int count = cursor.getCount();
		cursor.close();
		db.close();
		return count;
	}

	private static int star(ActivityTwo two) {
		// Robolectric records the resource id a drawable was created from, which tells star_on
		// from star_off.
		return shadowOf(((ImageButton) two.findViewById(R.id.imageButton1)).getDrawable()).getCreatedFromResId();
	}

	// Opens the note from the recipe screen's note button, as the user does.
	private ActivityController<ActivityRw> note(int id) {
		ActivityTwo two = open(id).get();
		two.findViewById(R.id.imageButton3).performClick();
		// The click only records the started intent; building ActivityRw from it gives the note
		// screen exactly the extras ActivityTwo put in.
		return Robolectric.buildActivity(ActivityRw.class, shadowOf(two).getNextStartedActivity()).setup();
	}

	@Test
	public void recipeScreenShowsNameAndHtmlAndGoesBack() {
		ActivityTwo two = open(2).get();
		assertEquals("Пепперони", ((TextView) two.findViewById(R.id.textView1)).getText().toString());
		WebView web = two.findViewById(R.id.webView);
		String html = shadowOf(web).getLastLoadDataWithBaseURL().data;
		assertTrue(html, html.startsWith("<html><body><h2>Пепперони</h2>") && html.endsWith("</p>\n</body></html>"));
		assertTrue(web.getSettings().supportZoom());
		two.findViewById(R.id.imageButton2).performClick();
		assertTrue(two.isFinishing());
	}

	@Test
	public void rawRecipeStreamIsClosedAfterReading() {
		final boolean[] closed = {false};
		Resources base = context.getResources();
		// Its openRawResource ignores the id and returns fixed text whose close sets closed[0].
		final Resources resources = new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
			@Override
			public InputStream openRawResource(int id) {
				return new ByteArrayInputStream("<p>a</p>\n<p>b</p>".getBytes()) {
					@Override
					public void close() {
						closed[0] = true;
					}
				};
			}
		};
		Context wrapper = new ContextWrapper(context) {
			@Override
			public Resources getResources() {
				return resources;
			}
		};
		// Two lines without a final newline come back each ending in \n, so the reader adds a line
		// break after every line read.
		assertEquals("<p>a</p>\n<p>b</p>\n", ActivityTwo.readRawTextFile(wrapper, R.raw.n1));
		assertTrue(closed[0]);
	}

	@Test
	public void starFlipsTheStoredFlagAndIsShownAgain() {
		// Recipe 1 starts with flag 0; each click flips the flag between 0 and 1 and redraws the
		// star.
		ActivityController<ActivityTwo> two = open(1);
		assertEquals(R.drawable.star_off, star(two.get()));
		two.get().findViewById(R.id.imageButton1).performClick();
		assertEquals(1, favourites());
		assertEquals(R.drawable.star_on, star(two.get()));
		two.get().findViewById(R.id.imageButton1).performClick();
		assertEquals(0, favourites());
		assertEquals(R.drawable.star_off, star(two.get()));
		// A third click leaves the flag at 1, and after pause a new screen for recipe 1 must read
		// it back as star_on.
		two.get().findViewById(R.id.imageButton1).performClick();
		two.pause();
		assertEquals(R.drawable.star_on, star(open(1).get()));
	}

	@Test
	public void noteIsSavedWhenLeftAndShownAgain() {
		ActivityController<ActivityRw> rw = note(1);
		((EditText) rw.get().findViewById(R.id.editText1)).setText("Тесто тоньше\nбольше сыра");
		// Pausing ActivityRw is what saves the text; note 2 stays empty, so notes are kept per
		// recipe id.
		rw.pause();
		assertEquals("Тесто тоньше\nбольше сыра", ((EditText) note(1).get().findViewById(R.id.editText1)).getText().toString());
		assertEquals("", ((EditText) note(2).get().findViewById(R.id.editText1)).getText().toString());
	}

	@Test
	public void versionOneDatabaseKeepsItsRowsAndTakesNotes() {
		// Builds pizzaFree.db at version 1 without the rw column, so opening DB must upgrade it in
		// place and keep the row.
		SQLiteDatabase old = context.openOrCreateDatabase("pizzaFree.db", 0, null);
		old.execSQL("create table recept(_id integer primary key autoincrement, img integer, name text, flag boolean)");
		old.execSQL("insert into recept(img, name, flag) values (?, ?, ?)", new Object[] {0, "Старая пицца", 0});
		old.setVersion(1);
		old.close();

		DB db = new DB(context);
		db.open();
		// True from setRw on id 1 shows that the added column takes a note for the old row.
		assertTrue(db.setRw(1, "заметка"));
		Cursor cursor = db.getAllData();
		assertEquals(1, cursor.getCount());
		cursor.moveToFirst();
		assertEquals("Старая пицца", cursor.getString(cursor.getColumnIndex(DB.COLUMN_NAME)));
		assertEquals("заметка", cursor.getString(cursor.getColumnIndex(DB.COLUMN_RW)));
		cursor.close();
		db.close();
	}
}
