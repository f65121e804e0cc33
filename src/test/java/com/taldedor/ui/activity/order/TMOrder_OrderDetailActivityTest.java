/*
 * Provides shared order helpers and the order detail tests. service(), book(), act(), pay() and
 * detail() call the server endpoints the way the app does, so a test can set an order's status
 * without the UI. open() starts the detail with the order as an extra, buttons() reads which
 * action buttons are showing, and answered() runs the main looper until the latest dialog has
 * closed. The tests use the statuses 0 pending, 1 awaiting payment, 2 awaiting service, 3 dispute,
 * 4 completed and 5 cancelled, and check the buttons, texts and server state for buyer and seller
 * after each action.
 */
package com.taldedor.ui.activity.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.evlavex.tools.KNMd5;
import com.google.gson.Gson;
import com.taldedor.R;
import com.taldedor.TMTestBase;
import com.taldedor.entity.TMMOrder;
import com.taldedor.ui.activity.TMMainActivity;
import com.taldedor.ui.activity.common.TMNormal_OtherHomeActivity;
import com.taldedor.ui.fragment.TMOrderFragmentTest;
import com.xlist.XListView;

import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The order detail by role and status, and the actions each offers. */
public class TMOrder_OrderDetailActivityTest extends TMTestBase {

	/** A new service of the seller, added as the app adds one (陪同就医, 40 元/小时). */
	public static String service(String seller) {
		// servicecode 03004 appears on the detail as 陪同就医, and price 40 with nuit 1 as 40元/小时, as
		// the first test checks.
		return post("Home/User/editoruserserviceinfo", "userid", seller, "editortype", "0", "servicetype", "1", "fillingservice", "1",
				"servicecode", "03004", "price", "40", "nuit", "1", "describe", "陪同老人就医").optJSONObject("data").optString("serviceid");
	}

	/** An order of two hours the buyer books, as the booking screen sends it; it starts pending (0). */
	public static String book(String buyer, String seller, String service) {
		// Booked for tomorrow at 10:00 with number 2, so the detail shows a total of 2 × 40 = 80元;
		// contactphone is the number the seller's call button dials later.
		JSONObject r = post("Home/BuyTime/buytimeorder", "userid", buyer, "serviceuserid", seller, "serviceid", service, "servicecode", "03004",
				"servicedate", LocalDate.now().plusDays(1).toString(), "servicetime", "10:00", "number", "2", "serviceaddress", "西安市雁塔区小寨",
				"contact", "李四", "contactphone", "13912345678");
		// Booking must succeed before data is read; the whole reply is the failure message.
		assertEquals(r.toString(), "2000", r.optString("code"));
		return r.optJSONObject("data").optString("orderid");
	}

	/** Posts an order action as the app does, answering the envelope's code. */
	public static String act(String action, String user, String order, String... more) {
		// userid and orderid come first, then the extra key-value pairs, so more must have an even
		// length.
		List<String> fields = new ArrayList<String>(Arrays.asList("userid", user, "orderid", order));
		fields.addAll(Arrays.asList(more));
		// optString gives an empty string when the reply has no code.
		return post("Home/MyOrder/" + action, fields.toArray(new String[0])).optString("code");
	}

	/** The order's status as its buyer or seller reads it. */
	public static JSONObject detail(String user, String order) {
		return post("Home/MyOrder/myorderdetail", "userid", user, "orderid", order).optJSONObject("data");
	}

	/** The seller accepts the order, then the buyer pays it (0 to 2) as the pay screen does with a paid charge. */
	public static void pay(String buyer, String seller, String order) {
		// The seller accepts first; pay() is called only on pending orders, which the buyer cannot
		// pay until they are accepted.
		act("confirmorder", seller, order);
		// The same MD5 of the order id is sent as orderno in both calls, so the charge and the
		// payment refer to the same order.
		String sign = KNMd5.MD5(order);
		post("Home/TOBPay/orderpingppaky", "userid", buyer, "channel", "wx", "amount", "8000", "orderid", order, "orderno", sign);
		assertEquals("2000", post("Home/TOBPay/orderpay", "userid", buyer, "paytype", "5", "ordertype", "1", "orderid", order, "orderno", sign).optString("code"));
	}

	/** The order's detail opened as the orders tab opens it, by the user now logged in (userid given). */
	public static TMOrder_OrderDetailActivity open(String user, String order) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TMOrder_OrderDetailActivity.class);
		// The server's detail is turned into a TMMOrder with Gson and passed as the data extra,
		// matching how the orders tab opens the screen.
		intent.putExtra("data", new Gson().fromJson(detail(user, order).toString(), TMMOrder.class));
		intent.putExtra("orderType", "2");
		intent.putExtra("orderStart", "0");
		TMOrder_OrderDetailActivity d = start(TMOrder_OrderDetailActivity.class, intent);
		// The screen still fills its views after starting, so the caller gets it only once the
		// order number shows.
		waitFor(() -> !text(d, R.id.tv_ordernum).isEmpty());
		return d;
	}

	/** The texts of the detail's visible action buttons: cancel, pay, delete. */
	static String buttons(Activity d) {
		StringBuilder b = new StringBuilder();
		// Checks cancel, pay and delete in that order and joins the visible ones with commas, for
		// example 取消订单,支付订单.
		for (int id : new int[] { R.id.btn_orderdetail_cancle, R.id.btn_orderdetail_pay, R.id.btn_orderdetail_del })
			if (d.findViewById(id).getVisibility() == View.VISIBLE)
				b.append(b.length() > 0 ? "," : "").append(text(d, id));
		return b.toString();
	}

	static String dialogText() {
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.id_tv_msg)).getText().toString();
	}

	/** Lets the request an action started answer: until the screen's progress is gone. */
	static void answered() {
		// Each poll advances the main looper by 50 ms so delayed posts run, and stops once the
		// latest dialog is no longer showing. It throws if no dialog exists.
		waitFor(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			return !ShadowDialog.getLatestDialog().isShowing();
		});
	}

	static String state(String user, String order) {
		return detail(user, order).optString("orderstart");
	}

	@Test
	public void theSellerAcceptsAPendingOrderFromItsDetailAndTheListShowsItAwaitingPayment() {
		String phone = newUser("阿华");
		String seller = userid(phone), buyer = userid(newUser("小李"));
		String order = book(buyer, seller, service(seller));
		login(phone, "123456");
		ActivityController<TMMainActivity> controller = Robolectric.buildActivity(TMMainActivity.class).setup();
		TMMainActivity main = controller.get();
		tap(main, R.id.btn_buytime);
		settle();
		tap(main, R.id.rb_top_right);
		// The orders list for the seller shows the new order as 待确认 (awaiting confirmation).
		TMOrderFragmentTest.shows(main, Arrays.asList(TMOrderFragmentTest.row(order, "小李", "待确认")));
		XListView list = (XListView) main.findViewById(R.id.lv_order);
		// The only order is clicked at position 1, so position 0 belongs to a view before the
		// rows.
		list.performItemClick(list, 1, 0);
		// Pauses and stops the main screen as Android does when the detail covers it; the later
		// restart and resume let the list load again.
		controller.pause().stop();
		TMOrder_OrderDetailActivity d = (TMOrder_OrderDetailActivity) follow();
		waitFor(() -> !text(d, R.id.tv_ordernum).isEmpty());
		assertEquals("此订单为待确认订单", text(d, R.id.tv_iv_orderStart));
		// The total 80元 is price 40 times number 2.
		assertEquals(Arrays.asList(order, "小李", "陪同就医", LocalDate.now().plusDays(1).toString(), "10:00", "40元/小时", "2", "80元", "西安市雁塔区小寨"),
				Arrays.asList(text(d, R.id.tv_ordernum), text(d, R.id.tv_username), text(d, R.id.tv_right_01), text(d, R.id.tv_right_02),
						text(d, R.id.tv_right_03), text(d, R.id.tv_right_04), text(d, R.id.tv_right_05), text(d, R.id.tv_right_06), text(d, R.id.tv_right_07)));
		// For a pending order the seller sees refuse and accept; the pay button is the accept.
		assertEquals("拒绝订单,确认接单", buttons(d));

		tap(d, R.id.btn_orderdetail_pay);
		waitFor(d::isFinishing);
		// Accepting moves the order to 1.
		assertEquals("1", state(seller, order));
		controller.restart().resume();
		// The pending view is empty after the accept; the second top tab shows the order as 待支付
		// (awaiting payment).
		TMOrderFragmentTest.shows(main, Arrays.asList());
		tap(main, R.id.tv_topType_02);
		TMOrderFragmentTest.shows(main, Arrays.asList(TMOrderFragmentTest.row(order, "小李", "待支付")));
	}

	static Intent started() {
		// Returns the next intent started from the application, or null if none.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	@Test
	public void theBuyerWaitsForTheSellerCancelsWithAReasonDeletesConfirmsPaymentAndReachesTheSeller() {
		String phone = newUser("小周"), sellerPhone = newUser("阿伟");
		String buyer = userid(phone), seller = userid(sellerPhone), service = service(seller);
		String cancelled = book(buyer, seller, service), paid = book(buyer, seller, service);
		login(phone, "123456");
		TMOrder_OrderDetailActivity d = open(buyer, cancelled);
		assertEquals("取消订单,支付订单", buttons(d));
		tap(d, R.id.btn_orderdetail_pay);
		// A pending order cannot be paid yet: a dialog asks the buyer to wait for the seller, and
		// the status stays 0.
		assertEquals("等待服务者确认支付订单", dialogText());
		assertEquals("0", state(buyer, cancelled));

		act("confirmorder", seller, cancelled);
		d = open(buyer, cancelled);
		assertEquals("此订单为待支付订单", text(d, R.id.tv_iv_orderStart));
		tap(d, R.id.btn_orderdetail_cancle);
		Dialog reasons = ShadowDialog.getLatestDialog();
		((ListView) reasons.findViewById(R.id.lv_label)).performItemClick(null, 1, 0);
		reasons.findViewById(R.id.id_btn_ok).performClick();
		waitFor(d::isFinishing);
		assertTrue(d.isFinishing());
		d = open(buyer, cancelled);
		assertEquals("此订单为已取消订单", text(d, R.id.tv_iv_orderStart));
		assertEquals("对不起 我今天有事", text(d, R.id.cancel_msg));
		// A cancelled order offers invite again and delete; invite opens the seller's home page
		// with the seller id in the data extra.
		assertEquals("再次邀请,删除订单", buttons(d));
		tap(d, R.id.btn_orderdetail_cancle);
		Intent invite = started();
		assertEquals(TMNormal_OtherHomeActivity.class.getName(), invite.getComponent().getClassName());
		assertEquals(seller, invite.getStringExtra("data"));
		d = open(buyer, cancelled);
		tap(d, R.id.btn_orderdetail_del);
		waitFor(d::isFinishing);
		// Delete removes the order only from the buyer's list; the same query for the seller still
		// contains it.
		assertFalse(post("Home/MyOrder/myorderlist", "userid", buyer, "orderType", "2", "orderState", "4").toString().contains(cancelled));
		assertTrue(post("Home/MyOrder/myorderlist", "userid", seller, "orderType", "1", "orderState", "4").toString().contains(cancelled));

		pay(buyer, seller, paid);
		d = open(buyer, paid);
		assertEquals("此订单为待服务订单", text(d, R.id.tv_iv_orderStart));
		// A paid order offers the buyer appeal and complete payment.
		assertEquals("发起申诉,完成付款", buttons(d));
		tap(d, R.id.v_contact);
		TMOrder_OtherContactsActivity contacts = (TMOrder_OtherContactsActivity) follow();
		assertEquals(sellerPhone, text(contacts, R.id.tv_phone));
		tap(contacts, R.id.tm_phone);
		// Tapping the phone on the contacts screen starts a tel: intent for the seller's phone.
		assertEquals("tel:" + sellerPhone, started().getData().toString());
		tap(d, R.id.btn_orderdetail_pay);
		waitFor(d::isFinishing);
		// Completing payment moves the order to 4.
		assertEquals("4", state(buyer, paid));
		assertEquals("此订单为已完成订单", text(open(buyer, paid), R.id.tv_iv_orderStart));
	}

	@Test
	public void aDetailOpenedByItsNumberAloneCancelsAndOneTheServerRefusesLeavesTheScreenFree() {
		String phone = newUser("小孙");
		String buyer = userid(phone), seller = userid(newUser("阿军"));
		String order = book(buyer, seller, service(seller));
		login(phone, "123456");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TMOrder_OrderDetailActivity.class);
		// An order number of 0 matches no order; that screen is started on a copy of the intent
		// and left to answer first. The second screen gets the real number alone, without the data
		// extra.
		start(TMOrder_OrderDetailActivity.class, new Intent(intent).putExtra("orderno", "0"));
		answered();
		TMOrder_OrderDetailActivity d = start(TMOrder_OrderDetailActivity.class, intent.putExtra("orderno", order));
		waitFor(() -> !text(d, R.id.tv_ordernum).isEmpty());
		tap(d, R.id.btn_orderdetail_cancle);
		Dialog reasons = ShadowDialog.getLatestDialog();
		((ListView) reasons.findViewById(R.id.lv_label)).performItemClick(null, 0, 0);
		reasons.findViewById(R.id.id_btn_ok).performClick();
		waitFor(d::isFinishing);
		assertEquals("5", state(buyer, order));
	}

	@Test
	public void theSellerRefusesFinishesAndCallsTheBuyerAndAnActionTheStatusNoLongerAllowsIsRefused() {
		String phone = newUser("阿斌");
		String seller = userid(phone), buyer = userid(newUser("小吴")), service = service(seller);
		String refused = book(buyer, seller, service), finished = book(buyer, seller, service), withdrawn = book(buyer, seller, service);
		login(phone, "123456");
		TMOrder_OrderDetailActivity d = open(seller, refused);
		// The seller's cancel on a pending order refuses it, so the status becomes 5.
		tap(d, R.id.btn_orderdetail_cancle);
		waitFor(d::isFinishing);
		assertEquals("5", state(seller, refused));
		d = open(seller, refused);
		assertEquals("此订单为已取消订单", text(d, R.id.tv_iv_orderStart));
		// A cancelled order offers the seller a call and delete; the call asks for confirmation
		// and then dials the contactphone given at booking.
		assertEquals("电话沟通,删除订单", buttons(d));
		tap(d, R.id.btn_orderdetail_cancle);
		assertEquals("确定要联系雇主吗？", dialogText());
		ShadowDialog.getLatestDialog().findViewById(R.id.id_btn_ok).performClick();
		assertEquals("tel:13912345678", started().getData().toString());

		pay(buyer, seller, finished);
		d = open(seller, finished);
		// On a paid order the seller's only action is 服务完成; tapping it completes the order.
		assertEquals("服务完成", buttons(d));
		tap(d, R.id.btn_orderdetail_pay);
		waitFor(d::isFinishing);
		d = open(seller, finished);
		assertEquals("此订单为已完成订单", text(d, R.id.tv_iv_orderStart));
		// A completed order offers only delete.
		assertEquals("删除订单", buttons(d));

		d = open(seller, withdrawn);
		// The buyer withdraws through the server while the seller's screen still shows the order
		// pending, so the seller's accept is refused, the screen stays open and the status stays
		// 5.
		assertEquals("2000", act("cancelorder", buyer, withdrawn, "cancelinfo", "今天有事 下次再约"));
		tap(d, R.id.btn_orderdetail_pay);
		answered();
		assertFalse(d.isFinishing());
		assertEquals("5", state(seller, withdrawn));
	}

	@Test
	public void inADisputeTheSellerOffersCompensationUpToTheTotalAndTheBuyerAgreesToIt() {
		String phone = newUser("阿林"), buyerPhone = newUser("小何");
		String seller = userid(phone), buyer = userid(buyerPhone);
		String order = book(buyer, seller, service(seller));
		pay(buyer, seller, order);
		// An appeal sent through the server with no image puts the order into dispute.
		assertEquals("2000", act("ordercomplaint", buyer, order, "info", "服务没有完成", "img", ""));
		login(phone, "123456");
		TMOrder_OrderDetailActivity d = open(seller, order);
		assertEquals("提交赔偿", buttons(d));
		tap(d, R.id.btn_orderdetail_pay);
		// An empty amount is invalid. 100 is refused because it exceeds the 80元 total, 12.5 is
		// refused as invalid, and 30 is accepted.
		assertEquals("请输入有效的赔偿金", dialogText());
		type(d, R.id.server_edit, "100");
		tap(d, R.id.btn_orderdetail_pay);
		assertEquals("赔偿金必须小于等于服务费", dialogText());
		type(d, R.id.server_edit, "12.5");
		tap(d, R.id.btn_orderdetail_pay);
		assertEquals("请输入有效的赔偿金", dialogText());
		type(d, R.id.server_edit, "30");
		tap(d, R.id.btn_orderdetail_pay);
		waitFor(d::isFinishing);
		// After the offer, the seller's only action is to contact the buyer.
		assertEquals("联系买家沟通", buttons(open(seller, order)));

		login(buyerPhone, "123456");
		d = open(buyer, order);
		assertEquals("此订单为争议中订单", text(d, R.id.tv_iv_orderStart));
		assertEquals("卖家向您表示歉意并赔偿30元", text(d, R.id.end_msg_fee));
		ViewGroup history = (ViewGroup) d.findViewById(R.id.content_layout);
		// The history holds the appeal text first, then the 30元 compensation entry.
		assertEquals(2, history.getChildCount());
		assertEquals("服务没有完成", ((TextView) history.getChildAt(0).findViewById(R.id.tv_appeal_des)).getText().toString());
		assertEquals("服务者赔偿款30元", ((TextView) history.getChildAt(1).findViewById(R.id.tv_appeal_pay)).getText().toString());
		// The buyer can disagree and keep appealing, or agree; the pay button agrees, which
		// completes the order with status 4.
		assertEquals("不同意上述赔偿金，继续申诉,同意上述赔偿金，确认服务完成", buttons(d));
		tap(d, R.id.btn_orderdetail_pay);
		waitFor(d::isFinishing);
		assertEquals("4", state(buyer, order));
	}
}
