package com.taldedor.ui.popupwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.taldedor.R;
import com.taldedor.TMTestBase;
import com.taldedor.ui.activity.TMMainActivity;
import com.taldedor.ui.activity.home.TMHome_SecondListActivity;
import com.taldedor.ui.fragment.TMHomeFragmentTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The filter popup on the home tab: gender, age and price reload the list; a chosen service opens its list. */
public class ScreenPopupWindowTest extends TMTestBase {

	@Test
	public void filtersReloadTheHomeListAndAServiceOpensItsList() {
		TMMainActivity main = start(TMMainActivity.class);
		settle();
		assertEquals("[小雅, 老王, 林老师]", TMHomeFragmentTest.seedListed(main).toString());
		tap(main, R.id.tv_screen);
		View popup = shown();
		click(popup, R.id.gril_rbtn);
		click(popup, R.id.age3_btn);
		((EditText) popup.findViewById(R.id.end_money_edt)).setText("100");
		click(popup, R.id.commit_btn);
		assertTrue(!ScreenPopupWindow.getInstance().popupWindow.isShowing());
		waitFor(() -> TMHomeFragmentTest.seedListed(main).toString().equals("[小雅]"));

		tap(main, R.id.tv_screen);
		popup = shown();
		chooseService(popup, 1, 0);
		assertEquals("线上咨询-情感咨询", ((TextView) popup.findViewById(R.id.serviceText)).getText().toString());
		click(popup, R.id.commit_btn);
		Activity list = follow();
		assertEquals(TMHome_SecondListActivity.class, list.getClass());
		assertEquals("02001", list.getIntent().getStringExtra("data"));

		// Back on home, a filter with no service chosen this time reloads the list again.
		tap(main, R.id.tv_screen);
		popup = shown();
		click(popup, R.id.boy_rbtn);
		click(popup, R.id.commit_btn);
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		waitFor(() -> TMHomeFragmentTest.seedListed(main).toString().equals("[老王]"));

		// Nobody at 1 元 or less: other sellers come, and the app says none matched.
		tap(main, R.id.tv_screen);
		popup = shown();
		((EditText) popup.findViewById(R.id.end_money_edt)).setText("1");
		click(popup, R.id.commit_btn);
		waitFor(() -> "没有找到相关信息，换个条件再试试吧".equals(ShadowToast.getTextOfLatestToast()));

		// The next opening shows no gender chosen: only its price applies.
		tap(main, R.id.tv_screen);
		popup = shown();
		((EditText) popup.findViewById(R.id.end_money_edt)).setText("200");
		click(popup, R.id.commit_btn);
		waitFor(() -> TMHomeFragmentTest.seedListed(main).toString().equals("[小雅, 老王, 林老师]"));
	}

	/** The popup's content, once shown. */
	public static View shown() {
		assertTrue(ScreenPopupWindow.getInstance().popupWindow.isShowing());
		return ScreenPopupWindow.getInstance().popupWindow.getContentView();
	}

	public static void click(View popup, int id) {
		popup.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Opens the service lists if they are closed, then taps a category on the left and a service on the right. */
	public static void chooseService(View popup, int category, int service) {
		if (popup.findViewById(R.id.serviceLayout).getVisibility() != View.VISIBLE) {
			click(popup, R.id.serviceClickLayout);
		}
		ListView left = popup.findViewById(R.id.left_listView);
		left.performItemClick(null, category, category);
		ListView right = popup.findViewById(R.id.right_listView);
		right.performItemClick(null, service, service);
		shadowOf(Looper.getMainLooper()).idle();
	}
}
