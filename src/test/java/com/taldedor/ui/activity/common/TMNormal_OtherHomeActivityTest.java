/*
 * Opens another user's page by passing their userid as the "data" extra and settling until its
 * requests have answered. Accounts 13800000001 and 13800000002 must already exist on the test
 * server with photos, services and reviews. Other sellers come from TMHomeFragmentTest.seller and
 * buyers from newUser, and payments and addresses are arranged by posting straight to the server.
 * Results are read from the page's views, from lists on other screens, from the latest toast, and
 * from the server's order lists. orderNow presses the order button of the first service row.
 */
package com.taldedor.ui.activity.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.taldedor.R;
import com.taldedor.TMTestBase;
import com.taldedor.entity.TMMBlack;
import com.taldedor.ui.activity.LoginActivity;
import com.taldedor.ui.activity.TMMainActivity;
import com.taldedor.ui.activity.my.TMMy_Evaluate;
import com.taldedor.ui.activity.my.TMMy_MyCollectsActivity;
import com.taldedor.ui.activity.order.TMOrder_AddOrderActivity;
import com.taldedor.ui.activity.my.TMSetting_BlackListActivity;
import com.taldedor.ui.fragment.TMHomeFragmentTest;
import com.taldedor.ui.photoview.TMImagePagerActivity;

import java.time.Duration;

import org.json.JSONArray;
import org.json.JSONException;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Another user's page, favouriting or blocking that user, and booking one of their services. */
public class TMNormal_OtherHomeActivityTest extends TMTestBase {

	private static TMNormal_OtherHomeActivity page(String userid) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TMNormal_OtherHomeActivity.class);
		intent.putExtra("data", userid);
		TMNormal_OtherHomeActivity page = start(TMNormal_OtherHomeActivity.class, intent);
		// Profile, photos and services arrive in separate answers, so the page is settled before
		// any test reads it.
		settle();
		return page;
	}

	@Test
	public void pageShowsProfilePhotosServicesAndReviews() {
		String id = userid("13800000001");
		TMNormal_OtherHomeActivity page = page(id);
		assertEquals("小雅的主页", text(page, R.id.tv_title));
		assertEquals("小雅", text(page, R.id.tv_username));
		assertTrue(text(page, R.id.tv_my_home_01), text(page, R.id.tv_my_home_01).contains("擅长陪聊;看电影"));
		assertEquals(2, ((ListView) page.findViewById(R.id.lv_service)).getAdapter().getCount());
		// The viewer is logged out here and so has no VIP grade, which keeps the contact block
		// hidden.
		assertEquals(View.GONE, page.findViewById(R.id.lianxifangshiLayout).getVisibility());

		GridView photos = page.findViewById(R.id.gridview);
		assertEquals(2, photos.getAdapter().getCount());
		// Clicking position 1 opens the image pager on the second photo, hence current item 1
		// below.
		photos.performItemClick(null, 1, 1);
		Activity pager = follow();
		assertEquals(TMImagePagerActivity.class, pager.getClass());
		ViewPager images = pager.findViewById(R.id.pager);
		assertEquals(2, images.getAdapter().getCount());
		assertEquals(1, images.getCurrentItem());
		// The drag must bring the pager back from image 1 to image 0.
		TMHomeFragmentTest.drag(images, 20, 100, 300, 100);
		assertEquals(0, images.getCurrentItem());

		tap(page, R.id.tv_my_home_evaluate);
		Activity reviews = follow();
		assertEquals(TMMy_Evaluate.class, reviews.getClass());
		// The reviews screen receives the viewed user's id as its "userID" extra.
		assertEquals(id, reviews.getIntent().getStringExtra("userID"));
	}

	/** Contacts show by the viewer's VIP grade, not by the viewed user's. */
	@Test
	public void contactsShowToVipViewersOnly() throws JSONException {
		String phone = newUser("看客");
		login(phone, "123456");
		TMMainActivity main = start(TMMainActivity.class);
		tap(main, R.id.btn_myaccount);
		settle();
		TMNormal_OtherHomeActivity vipSeller = page(userid("13800000001"));
		// Even a VIP seller's contacts stay hidden while the viewer has no VIP grade.
		assertEquals(View.GONE, vipSeller.findViewById(R.id.lianxifangshiLayout).getVisibility());

		String me = userid(phone);
		// The VIP charge is created and then paid directly on the server; "2000" is the code the
		// envelope must carry for the payment to count.
		post("Home/TOBPay/vippingppaky", "userid", me, "channel", "wx", "amount", "30", "orderno", "vip" + me);
		assertEquals("2000", post("Home/TOBPay/orderpay", "userid", me, "paytype", "4", "ordertype", "2", "payprice", "30", "viptype", "1").getString("code"));
		// Leaving the My tab and returning after the payment lets the app load the account again,
		// so the new grade is known before the next page opens.
		tap(main, R.id.btn_home);
		tap(main, R.id.btn_myaccount);
		settle();
		TMNormal_OtherHomeActivity seller = page(userid("13800000002"));
		assertEquals(View.VISIBLE, seller.findViewById(R.id.lianxifangshiLayout).getVisibility());
		// Once the viewer is a VIP, another seller's page shows that seller's phone.
		assertEquals("13800000002", text(seller, R.id.tv_phone));
	}

	@Test
	public void favouriteAndBlockShowInTheirLists() {
		String seller = TMHomeFragmentTest.seller("收藏对象", "020001");
		login(newUser("收藏者"), "123456");
		TMNormal_OtherHomeActivity page = page(seller);
		tap(page, R.id.iv_user_auth2);
		waitFor(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
		// Without the reset, the second wait would match the toast from the first tap and pass too
		// early.
		ShadowToast.reset();
		tap(page, R.id.iv_user_auth3);
		waitFor(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));

		assertEquals("收藏对象", listed(start(TMMy_MyCollectsActivity.class), R.id.lv_collects));
		assertEquals("收藏对象", listed(start(TMSetting_BlackListActivity.class), R.id.lv_blacklist));
	}

	private static String listed(Activity list, int id) {
		settle();
		ListView view = list.findViewById(id);
		assertEquals(1, view.getAdapter().getCount());
		// Both the favourites list and the block list hold TMMBlack items, so one helper reads
		// either.
		return ((TMMBlack) view.getAdapter().getItem(0)).getUsername();
	}

	@Test
	public void bookingShowsInBothUsersOrders() throws JSONException {
		String seller = TMHomeFragmentTest.seller("跑腿小哥", "020001");
		String phone = newUser("下单者");
		String buyer = userid(phone);
		// The buyer's address is stored beforehand, so the address picker has a row to choose.
		post("Home/Tools/userserviceaddress", "userid", buyer, "editortype", "1", "username", "张三", "phone", phone, "address", "西安市雁塔区");
		login(phone, "123456");
		TMNormal_OtherHomeActivity page = page(seller);
		orderNow(page);
		TMOrder_AddOrderActivity order = (TMOrder_AddOrderActivity) follow();
		assertEquals("跑腿小哥", text(order, R.id.tv_username));

		tap(order, R.id.btn_done);
		// Submitting before a date is chosen is rejected with a toast, and the order screen stays
		// open.
		assertEquals("请选择服务日期", ShadowToast.getTextOfLatestToast());
		tap(order, R.id.v_addorder_06);
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePickerDialog months count from 0, so month 0 becomes the "2099-01-15" checked at the
		// end.
		date.updateDate(2099, 0, 15);
		date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		tap(order, R.id.v_addorder_07);
		TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
		time.updateTime(14, 30);
		time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		tap(order, R.id.v_addorder_09);
		// The picker is started for a result. The test starts it with that same intent, clicks its
		// first row, and hands the result back to the order screen with receiveResult.
		Intent pick = shadowOf(order).getNextStartedActivityForResult().intent;
		Activity addresses = start(com.taldedor.ui.activity.my.TMMy_MyAdressActivity.class, pick);
		settle();
		ListView list = addresses.findViewById(R.id.lv_address);
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		shadowOf(order).receiveResult(pick, shadowOf(addresses).getResultCode(), shadowOf(addresses).getResultIntent());
		// One tap on the add button takes the count from 1 to 2, the number expected below along
		// with its total of 40.
		tap(order, R.id.btn_order_add);
		tap(order, R.id.btn_done);
		waitFor(order::isFinishing);
		assertEquals("预约成功，等待对方确认", ShadowToast.getTextOfLatestToast());

		// The buyer's orders are read with orderType 2 and the seller's with 1. Both must hold the
		// same order id.
		JSONArray mine = post("Home/MyOrder/myorderlist", "userid", buyer, "orderType", "2").getJSONObject("data").getJSONArray("orderlist");
		JSONArray theirs = post("Home/MyOrder/myorderlist", "userid", seller, "orderType", "1").getJSONObject("data").getJSONArray("orderlist");
		assertEquals(1, mine.length());
		assertEquals(mine.getJSONObject(0).getString("orderid"), theirs.getJSONObject(0).getString("orderid"));
		// Date, time, count and total are joined into one string so a single assertion checks them
		// all.
		assertEquals("2099-01-15 14:30 2 40", mine.getJSONObject(0).getString("servicedate") + " " + mine.getJSONObject(0).getString("servicetime")
				+ " " + mine.getJSONObject(0).getString("number") + " " + mine.getJSONObject(0).getString("totalprice"));
	}

	@Test
	public void loggedOutViewerIsSentToLogInBeforeBooking() {
		TMNormal_OtherHomeActivity page = page(userid("13800000002"));
		assertEquals(3, ((ListView) page.findViewById(R.id.lv_service)).getAdapter().getCount());
		orderNow(page);
		// A logged-out viewer who presses order is sent to the login screen instead of the order
		// form.
		assertEquals(LoginActivity.class, follow().getClass());
	}

	/** A page that does not load (no such user): the spinner goes, and a tap on favourite or block crashes nothing. */
	@Test
	public void aPageThatFailsToLoadFreesTheScreen() {
		TMNormal_OtherHomeActivity page = page("0");
		// idleFor moves the looper clock forward a second, so any delayed step in closing the
		// spinner has already run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// Each tap only requires a click listener to run; no toast or result is expected from a
		// page with no user.
		tap(page, R.id.iv_user_auth2);
		tap(page, R.id.iv_user_auth3);
		settle();
	}

	private static void orderNow(TMNormal_OtherHomeActivity page) {
		ListView services = page.findViewById(R.id.lv_service);
		// The services arrive in their own answer, so the test waits for a non-empty adapter. It
		// then builds the row from the adapter instead of relying on the list's laid-out children.
		waitFor(() -> services.getAdapter() != null && services.getAdapter().getCount() > 0);
		View row = services.getAdapter().getView(0, null, services);
		assertTrue(row.findViewById(R.id.btn_service_order).performClick());
	}
}
