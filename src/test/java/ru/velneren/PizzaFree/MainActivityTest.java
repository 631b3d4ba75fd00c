/*
 * Robolectric tests of the main screen. Each test sets up MainActivity, finds tab specs by tag in
 * its TabHost and starts each tab's activity from the spec's intent. It then reads row names and
 * tapped ids from the list. Other tests seed the numRun counter in the MainActivity shared
 * preferences, to check the rating dialog on the fifth launch and that destroy adds one to the
 * counter.
 */
package ru.velneren.PizzaFree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowTabHost.ShadowTabSpec;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * Built but not created: tests seed preferences first and then call setup, so setup sees the
	 * seeded launch count.
	 */
	private final ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class);

	private ShadowTabSpec tab(String tag) {
		return shadowOf(shadowOf(main.get().getTabHost()).getSpecByTag(tag));
	}

	// Starts the tab's activity from its spec's intent, as the tab host would.
	private <T extends ListActivity> ActivityController<T> startTab(String tag, Class<T> type) {
		return Robolectric.buildActivity(type, tab(tag).getContentAsIntent()).setup();
	}

	private static List<String> names(ListActivity activity) {
		ListView list = activity.getListView();
		List<String> names = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Each row is inflated afresh from the adapter; text1 is where the list binds the
			// recipe name.
			TextView name = list.getAdapter().getView(i, null, list).findViewById(android.R.id.text1);
			names.add(name.getText().toString());
		}
		return names;
	}

	private static int openedId(ListActivity activity, int position) {
		ListView list = activity.getListView();
		// Passing the adapter's item id makes onListItemClick receive the cursor _id, as a real
		// tap would.
		list.performItemClick(null, position, list.getAdapter().getItemId(position));
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(ActivityTwo.class.getName(), started.getComponent().getClassName());
		// With -1 as the default, a missing extra fails the id check instead of looking like a
		// valid row.
		return started.getIntExtra("ID", -1);
	}

	private SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("MainActivity", 0);
	}

	@Test
	public void startShowsBothTabsTheRecipesAndTheBanner() {
		main.setup();
		assertEquals("Все рецепты", tab("tag1").getIndicatorLabel());
		assertEquals("Избранное", tab("tag2").getIndicatorLabel());
		assertEquals(FavoritActivity.class.getName(), tab("tag2").getContentAsIntent().getComponent().getClassName());
		LinearLayout banner = main.get().findViewById(R.id.adVie);
		assertEquals("AdView", banner.getChildAt(0).getClass().getSimpleName());

		List<String> recipes = names(startTab("tag1", TwoMainActivity.class).get());
		System.out.println("Вкладки: " + tab("tag1").getIndicatorLabel() + " | " + tab("tag2").getIndicatorLabel());
		System.out.println("Рецепты: " + recipes);
	}

	@Test
	public void recipeListShowsEveryRecipeAndOpensTheTappedOne() {
		main.setup();
		TwoMainActivity list = startTab("tag1", TwoMainActivity.class).get();
		// The list must match the names string array in order, and row 1 opens id 2, so ids start
		// at 1 and follow that order.
		assertEquals(Arrays.asList(list.getResources().getStringArray(R.array.names)), names(list));
		assertEquals(2, openedId(list, 1));
	}

	@Test
	public void favouritesTabFollowsTheStar() {
		main.setup();
		ActivityController<FavoritActivity> favourites = startTab("tag2", FavoritActivity.class);
		assertEquals(0, names(favourites.get()).size());

		// Recipe 3 is starred in a separate ActivityTwo; the favourites list changes only after
		// its pause and resume run getData again.
		Intent recipe = new Intent(main.get(), ActivityTwo.class).putExtra("ID", 3);
		ActivityController<ActivityTwo> two = Robolectric.buildActivity(ActivityTwo.class, recipe).setup();
		two.get().findViewById(R.id.imageButton1).performClick();
		two.pause();

		favourites.pause().resume();
		assertEquals(Arrays.asList("Четыре сыра"), names(favourites.get()));
		assertEquals(3, openedId(favourites.get(), 0));
	}

	@Test
	public void fifthLaunchAsksForARatingAndOpensTheMarket() {
		prefs().edit().putInt("numRun", 5).commit();
		main.setup();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(main.get().getString(R.string.ocenite), shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Runs pending main-looper tasks, so anything the click queued has happened before the
		// intent is read.
		shadowOf(Looper.getMainLooper()).idle();
		Intent market = shadowOf(main.get()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://details?id=ru.velneren.PizzaFree", market.getDataString());
	}

	@Test
	public void otherLaunchesAskNothingAndEachDestroyCounts() {
		prefs().edit().putInt("numRun", 4).commit();
		main.setup();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		main.destroy();
		// The seeded 4 plus one on destroy gives 5, and a count of 4 shows no dialog.
		assertEquals(5, prefs().getInt("numRun", 0));
	}
}
