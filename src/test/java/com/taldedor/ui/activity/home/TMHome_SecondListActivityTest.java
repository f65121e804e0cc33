/*
 * Drives the service list screen end to end. Sellers are seeded in one city through backend posts,
 * then the main screen picks that city and the first service in its grid. The list that opens is
 * checked for paging, for its two filter popups and for its card click. The tests share only the
 * base class helpers and the TMHomeFragmentTest helpers, and each starts its own main screen.
 */
package com.taldedor.ui.activity.home;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.taldedor.R;
import com.taldedor.TMTestBase;
import com.taldedor.entity.TMMBuyTime;
import com.taldedor.ui.activity.TMMainActivity;
import com.taldedor.ui.activity.common.TMNormal_OtherHomeActivity;
import com.taldedor.ui.fragment.TMHomeFragmentTest;
import com.taldedor.ui.popupwindow.ScreenPopupWindowTest;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** The list of one service, in the chosen city, with its two filter tabs and its pages. */
public class TMHome_SecondListActivityTest extends TMTestBase {

	@Test
	public void serviceListWithItsTabsAndPages() {
		// Twelve sellers in 咸阳, named 咸阳1 to 咸阳12, all with the same code. Twelve is more than the
		// first page of ten awaited below, so a second page must be fetched.
		List<String> ids = new ArrayList<String>();
		for (int i = 1; i <= 12; i++) {
			ids.add(TMHomeFragmentTest.seller("咸阳" + i, "270002"));
		}
		// Only the first two sellers get service 01004, at prices 30 and 90. The price filter
		// later relies on this: a top price of 50 keeps 咸阳1 and drops 咸阳2.
		post("Home/User/editoruserserviceinfo", "userid", ids.get(0), "editortype", "0", "servicecode", "01004", "price", "30");
		post("Home/User/editoruserserviceinfo", "userid", ids.get(1), "editortype", "0", "servicecode", "01004", "price", "90");
		TMMainActivity main = start(TMMainActivity.class);
		settle();
		tap(main, R.id.tv_location);
		TMHomeFragmentTest.pick(follow(), "咸阳");
		tap(main, R.id.tm_home_select_01);
		((GridView) main.findViewById(R.id.sv_chooseview)).performItemClick(null, 0, 0);
		TMHome_SecondListActivity list = (TMHome_SecondListActivity) follow();
		// Waiting for exactly ten also shows that no second page has loaded yet.
		waitFor(() -> list.buyTimeList.size() == 10);
		assertEquals("陪伴-逛街", text(list, R.id.tv_buytime_top01));
		RecyclerView recycler = list.findViewById(R.id.rv_buytime);
		// Drags at most twenty times and stops once all twelve rows are loaded. A list that never
		// pages fails at the assertion below instead of looping forever.
		for (int i = 0; i < 20 && list.buyTimeList.size() < 12; i++) {
			// Drags up along the vertical middle, from 20 px above the bottom to 20 px below the
			// top.
			TMHomeFragmentTest.drag(recycler, recycler.getWidth() / 2f, recycler.getHeight() - 20, recycler.getWidth() / 2f, 20);
			settle();
		}
		assertEquals(12, list.buyTimeList.size());

		tap(list, R.id.v_buytime_top01);
		// After the pick at position 0,3 the list holds only the two sellers posted with 01004,
		// and the header text changes.
		ScreenPopupWindowTest.chooseService(ScreenPopupWindowTest.shown(), 0, 3);
		waitFor(() -> names(list).equals("[咸阳1, 咸阳2]"));
		assertEquals("陪伴-运动", text(list, R.id.tv_buytime_top01));

		tap(list, R.id.v_buytime_top02);
		View popup = ScreenPopupWindowTest.shown();
		((EditText) popup.findViewById(R.id.end_money_edt)).setText("50");
		// With an upper price of 50, 咸阳2 at 90 is filtered out and 咸阳1 at 30 stays.
		ScreenPopupWindowTest.click(popup, R.id.commit_btn);
		waitFor(() -> names(list).equals("[咸阳1]"));

		// Lets the RecyclerView lay out first, because findViewHolderForAdapterPosition returns
		// null for a position that has not been laid out.
		settle();
		RecyclerView.ViewHolder card = recycler.findViewHolderForAdapterPosition(0);
		card.itemView.performClick();
		Activity page = follow();
		assertEquals(TMNormal_OtherHomeActivity.class, page.getClass());
		// The other user's page receives the seller's id as its "data" extra.
		assertEquals(ids.get(0), page.getIntent().getStringExtra("data"));
	}

	/** A service for which the city has nobody to show, not even to recommend, empties the list. */
	@Test
	public void anEmptyFirstPageEmptiesTheList() {
		// The only seller in 成都, so the first load must show exactly this one.
		String id = TMHomeFragmentTest.seller("成都1", "220001");
		TMMainActivity main = start(TMMainActivity.class);
		settle();
		tap(main, R.id.tv_location);
		TMHomeFragmentTest.pick(follow(), "成都");
		tap(main, R.id.tm_home_select_01);
		((GridView) main.findViewById(R.id.sv_chooseview)).performItemClick(null, 0, 0);
		TMHome_SecondListActivity list = (TMHome_SecondListActivity) follow();
		waitFor(() -> names(list).equals("[成都1]"));
		// Changes the seller's visibility on the backend after the list has loaded, so the next
		// query has nobody to return.
		post("Home/Tools/visible", "userid", id, "type", "1", "operation", "0");
		tap(list, R.id.v_buytime_top01);
		ScreenPopupWindowTest.chooseService(ScreenPopupWindowTest.shown(), 0, 3);
		settle();
		// The refreshed first page comes back empty, and the list is cleared rather than still
		// showing 成都1.
		assertEquals("[]", names(list));
	}

	/**
	 * Renders the loaded usernames in List.toString form, such as "[咸阳1, 咸阳2]", which is the form
	 * the waits compare against. An empty list gives "[]".
	 */
	private static String names(TMHome_SecondListActivity list) {
		List<String> names = new ArrayList<String>();
		for (TMMBuyTime b : list.buyTimeList) {
			names.add(b.getUsername());
		}
		return names.toString();
	}
}
