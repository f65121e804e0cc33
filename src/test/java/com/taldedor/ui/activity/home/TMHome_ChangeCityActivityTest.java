/*
 * Follows a change of city from the home screen's location label through the city list and back,
 * then restarts the app to check that the choice is kept. A seller placed under code "190002" must
 * be the only one listed once 深圳 is chosen, and that code must be the stored province code after
 * the restart. The city list is a ListView of letter groups, each row holding a nested ListView of
 * names that cityNames reads. touch taps the letter bar at a given height.
 */
package com.taldedor.ui.activity.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.taldedor.R;
import com.taldedor.TMTestBase;
import com.taldedor.aplication.TMUserDefault;
import com.taldedor.ui.activity.StartPageActivity;
import com.taldedor.ui.activity.TMMainActivity;
import com.taldedor.ui.fragment.TMHomeFragmentTest;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The city list sorted by pinyin with its letter bar; the chosen city filters the lists and outlives a restart. */
public class TMHome_ChangeCityActivityTest extends TMTestBase {

	@Test
	public void chosenCityShowsOnHomeFiltersTheListAndOutlivesARestart() {
		TMHomeFragmentTest.seller("深圳甲", "190002");
		ActivityController<TMMainActivity> shown = Robolectric.buildActivity(TMMainActivity.class).setup();
		TMMainActivity main = shown.get();
		settle();
		tap(main, R.id.tv_location);
		// The main screen is paused while the city list covers it and resumed after the pick, so
		// its resume reads the new city.
		shown.pause();
		Activity cities = follow();
		ListView groups = cities.findViewById(R.id.lv_city);
		List<String> letters = new ArrayList<String>();
		for (int g = 0; g < groups.getAdapter().getCount(); g++) {
			letters.add((String) groups.getAdapter().getItem(g));
		}
		assertEquals("[B, C, G, S, X]", letters.toString());
		// Within a group, cities are sorted by pinyin: 宝鸡 (bao) comes before 北京 (bei).
		assertEquals("[宝鸡, 北京]", cityNames(groups, 0).toString());
		assertEquals("[西安, 咸阳]", cityNames(groups, 4).toString());

		View bar = cities.findViewById(R.id.dialog);
		// 3.5/27 of the bar's height lies inside the fourth of 27 equal bands; on a 540-pixel bar
		// that is y = 70. The list must then jump to group 1, the C group.
		touch(bar, bar.getHeight() * 3.5f / 27);
		assertEquals(1, groups.getFirstVisiblePosition());

		TMHomeFragmentTest.pick(cities, "深圳");
		shown.resume();
		assertEquals("深圳", text(main, R.id.tv_location));

		// A restart with a location fix on the way: the start screen stores the fix, then the app reads its settings again.
		System.setProperty("taldedor.location", "22.54,113.93");
		try {
			start(StartPageActivity.class);
			settle();
		} finally {
			// Clearing the property keeps the location fix from reaching later tests.
			System.clearProperty("taldedor.location");
		}
		// Reloading the stored settings stands in for the fresh process a real restart would
		// bring.
		TMUserDefault.getInstance().initWithDefault();
		assertEquals("190002", TMUserDefault.getInstance().getProcode());
		TMMainActivity again = start(TMMainActivity.class);
		settle();
		assertEquals("深圳", text(again, R.id.tv_location));
		// After the restart, the home list holds only the seller placed in the chosen city.
		assertEquals("[深圳甲]", TMHomeFragmentTest.listed(again).toString());
	}

	private static List<String> cityNames(ListView groups, int group) {
		// A null convertView makes the adapter build a fresh row, whose nested list can be read
		// without any layout pass.
		View row = groups.getAdapter().getView(group, null, groups);
		ListView children = row.findViewById(R.id.lv_child_hotellist);
		List<String> names = new ArrayList<String>();
		for (int c = 0; c < children.getAdapter().getCount(); c++) {
			View child = children.getAdapter().getView(c, null, children);
			names.add(((TextView) child.findViewById(R.id.tv_item_childhotellist)).getText().toString());
		}
		return names;
	}

	private static void touch(View v, float y) {
		long t = SystemClock.uptimeMillis();
		// Down and up at the same point 100 ms apart make a tap. The looper is idled afterwards so
		// the bar's scroll reaches the list.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, v.getWidth() / 2f, y, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, v.getWidth() / 2f, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}
}
