/*
 * Tests the orders tab of the main screen against the test server. rows renders each adapter row
 * into one string, shows waits until the list matches an expected list or count, and pull sends a
 * finger drag to the XListView. The first test walks the buyer's status tabs and the seller side,
 * checks that a reused row drops a former avatar, and refreshes and opens an order. The second
 * test checks that 21 orders load as 20 plus 1, and that a role change, a tab change or a return
 * starts again from page one. The third test makes a refresh and a page fail, first while logged
 * out, then with the server stopped.
 */
package com.taldedor.ui.fragment;

import static com.taldedor.ui.activity.order.TMOrder_OrderDetailActivityTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.taldedor.R;
import com.taldedor.TMTestBase;
import com.taldedor.ui.activity.TMMainActivity;
import com.taldedor.ui.activity.order.TMOrder_OrderDetailActivity;
import com.xlist.XListView;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The orders tab of the main screen, for the buyer (我是雇主) and the seller (我是服务者). */
public class TMOrderFragmentTest extends TMTestBase {

	/** Each order row as shown: service|total and name|order number|status. */
	public static List<String> rows(TMMainActivity main) {
		XListView list = (XListView) main.findViewById(R.id.lv_order);
		List<String> rows = new ArrayList<String>();
		// Header and footer positions are skipped, so only order rows are read; each row view is
		// built fresh by passing null as the recycled view.
		for (int i = list.getHeaderViewsCount(); i < list.getCount() - list.getFooterViewsCount(); i++) {
			View v = list.getAdapter().getView(i, null, list);
			rows.add(((TextView) v.findViewById(R.id.tv_sell_title)).getText() + "|" + ((TextView) v.findViewById(R.id.tv_username)).getText()
					+ "|" + ((TextView) v.findViewById(R.id.tv_pasttime)).getText() + "|" + ((TextView) v.findViewById(R.id.tv_startinfo)).getText());
		}
		return rows;
	}

	/** Waits for the list to show these rows (or this many), and for a request still under way to answer too. */
	public static void shows(TMMainActivity main, Object rows) {
		try {
			// rows is either a List, compared with the rendered rows, or an Integer, compared with
			// their count; the cast keeps the comparison Integer against Integer.
			waitFor(() -> rows.equals(rows instanceof Integer ? (Object) rows(main).size() : rows(main)));
			settle();
		} catch (AssertionError e) {
			// On a timeout this assertion reports the expected value next to the rows actually
			// shown.
			assertEquals(rows, rows(main));
		}
	}

	/** A finger drawn down the list (dy > 0) or up it, then lifted; the list is laid out first. */
	static void pull(XListView list, int dy) {
		// Each move comes 10 ms after the last and the finger lifts at 120 ms; for dy = 400 the
		// moves run from y 240 to 600 in steps of 40.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 200, 0));
		for (int i = 1; i <= 10; i++)
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, 200 + dy * i / 10, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 100, 200 + dy, 0));
		// settle lets any refresh or page request started by the gesture answer.
		settle();
	}

	public static String row(String order, String name, String status) {
		// The username field holds the total and the buyer's name, and the time field holds the
		// order number.
		return "陪同就医|总价: 80  雇主: " + name + "|订单号:" + order + "|" + status;
	}

	@Test
	public void theTabListsTheBuyersAndTheSellersOrdersByStatusAndARowOpensTheDetail() {
		String phone = newUser("小明");
		String me = userid(phone), seller = userid(newUser("阿强")), client = userid(newUser("小红"));
		post("Home/User/modifyuserinfo", "userid", seller, "headimage", "seed/head2.png");
		String pending = book(me, seller, service(seller));
		String paid = book(me, seller, service(seller));
		// Only paid is paid; pending stays unpaid, and sold makes this user the seller of a third
		// order.
		pay(me, seller, paid);
		String sold = book(client, me, service(me));
		login(phone, "123456");
		TMMainActivity main = start(TMMainActivity.class);
		XListView list = (XListView) main.findViewById(R.id.lv_order);

		tap(main, R.id.btn_buytime);
		shows(main, Arrays.asList(row(pending, "阿强", "待确认")));
		View shown = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
		ImageView head = shown.findViewById(R.id.iv_user_header);
		waitFor(() -> head.getDrawable() instanceof GlideBitmapDrawable);
		// Tab 03 lists only the paid order, shown as 待服务.
		tap(main, R.id.tv_topType_03);
		shows(main, Arrays.asList(row(paid, "阿强", "待服务")));
		tap(main, R.id.rb_top_right);
		// The seller side shows no rows on this tab; tab 01 then lists sold.
		shows(main, Arrays.asList());
		assertEquals(2, list.getHeaderViewsCount());
		tap(main, R.id.tv_topType_01);
		shows(main, Arrays.asList(row(sold, "小红", "待确认")));
		// Passing the kept view as the recycled one rebinds the same ImageView that showed 阿强's
		// avatar.
		list.getAdapter().getView(list.getHeaderViewsCount(), shown, list);
		assertNull("the row now showing 小红's order keeps no avatar of 阿强", head.getDrawable());

		String booked = book(client, me, service(me));
		// The new booking appears only after the pull and is listed first.
		pull(list, 400);
		shows(main, Arrays.asList(row(booked, "小红", "待确认"), row(sold, "小红", "待确认")));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		// Child 0 is the refresh header; a height of 0 means it closed after the refresh.
		assertEquals("the refresh header closes again", 0, list.getChildAt(0).getHeight());
		// Position 1 opens the first order listed, which is booked, as the assertions below
		// confirm.
		list.performItemClick(list, 1, 0);
		TMOrder_OrderDetailActivity detail = (TMOrder_OrderDetailActivity) follow();
		waitFor(() -> !text(detail, R.id.tv_ordernum).isEmpty());
		assertEquals(booked, text(detail, R.id.tv_ordernum));
		assertEquals("小红", text(detail, R.id.tv_username));
		assertEquals("此订单为待确认订单", text(detail, R.id.tv_iv_orderStart));
	}

	@Test
	public void theEndOfTheListLoadsTheNextPageAndAChangeOfRoleOrOfTabOrAReturnStartsAgainFromPageOne() {
		String phone = newUser("小刚");
		String me = userid(phone), seller = userid(newUser("阿亮"));
		String service = service(seller);
		for (int i = 0; i < 21; i++)
			book(me, seller, service);
		login(phone, "123456");
		ActivityController<TMMainActivity> controller = Robolectric.buildActivity(TMMainActivity.class).setup();
		TMMainActivity main = controller.get();
		XListView list = (XListView) main.findViewById(R.id.lv_order);
		tap(main, R.id.btn_buytime);
		shows(main, 20);

		// Selecting near the end lets the upward drag reach the footer and ask for page two, which
		// adds the 21st order.
		list.setSelection(list.getCount() - 2);
		pull(list, -200);
		shows(main, 21);
		tap(main, R.id.rb_top_right);
		shows(main, Arrays.asList());
		tap(main, R.id.rb_top_left);
		shows(main, 20);

		list.setSelection(list.getCount() - 2);
		pull(list, -200);
		shows(main, 21);
		tap(main, R.id.btn_home);
		tap(main, R.id.btn_buytime);
		shows(main, 20);

		list.setSelection(list.getCount() - 2);
		pull(list, -200);
		shows(main, 21);
		list.performItemClick(list, 1, 0);
		assertTrue(follow() instanceof TMOrder_OrderDetailActivity);
		// Returning from the detail screen through pause, stop, restart and resume must reload
		// page one.
		controller.pause().stop().restart().resume();
		shows(main, 20);
	}

	static int header(XListView list) {
		// Position 0 is the refresh header; a layout height of 0 means it is closed.
		return list.getAdapter().getView(0, null, list).getLayoutParams().height;
	}

	@Test
	public void aRefreshOrAPageThatFailsStopsItsIndicatorAndThePageCanBeAskedAgain() throws IOException {
		// No user is logged in here, so the refresh is refused and its header must still close.
		TMMainActivity out = start(TMMainActivity.class);
		XListView refused = (XListView) out.findViewById(R.id.lv_order);
		tap(out, R.id.btn_buytime);
		pull(refused, 400);
		assertEquals("a refusal closes the refresh header", 0, header(refused));

		String phone = newUser("小军");
		String me = userid(phone), seller = userid(newUser("阿飞"));
		String service = service(seller);
		for (int i = 0; i < 21; i++)
			book(me, seller, service);
		login(phone, "123456");
		TMMainActivity main = start(TMMainActivity.class);
		XListView list = (XListView) main.findViewById(R.id.lv_order);
		tap(main, R.id.btn_buytime);
		shows(main, 20);
		// The port is kept so the server comes back on the same port; the finally block restarts
		// it even if an assertion fails.
		int port = server.getPort();
		server.stop(); // the network is gone
		try {
			pull(list, 400);
			assertEquals("a failed refresh closes its header", 0, header(list));
			list.setSelection(list.getCount() - 2);
			pull(list, -200);
		} finally {
			server.start(port);
		}
		// After the server returns, asking for page two again must still load the 21st order.
		list.setSelection(list.getCount() - 2);
		pull(list, -200);
		shows(main, 21);
	}
}
