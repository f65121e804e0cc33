/*
 * Drives the buyer's pay screen end to end: the seller confirms a booked order, the buyer logs in,
 * opens the order's detail and taps pay. The payment request is then answered twice. The first
 * answer comes from PaymentActivity's own result and must leave state "1" with a failure toast.
 * The second is a RESULT_OK intent made by the test, which must finish the pay screen, record the
 * order as paid and fill the success screen, whose contact entry dials the seller.
 */
package com.taldedor.ui.activity.order;

import static com.taldedor.ui.activity.order.TMOrder_OrderDetailActivityTest.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.pingplusplus.android.PaymentActivity;
import com.taldedor.R;
import com.taldedor.TMTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The buyer pays a confirmed order through Ping++; it answers unpaid unless a test says paid. */
public class TMOrder_PayOrderActivityTest extends TMTestBase {

	/** The payment screen the pay screen asked for (.wxapi.WXPayEntryActivity). */
	static ShadowActivity.IntentForResult paymentAsked(TMOrder_PayOrderActivity pay) {
		// Peeking leaves the request queued, so the wait can re-check it on every pass; only a
		// request aimed at WXPayEntryActivity ends the wait.
		waitFor(() -> shadowOf(pay).peekNextStartedActivityForResult() != null
				&& "com.taldedor.wxapi.WXPayEntryActivity".equals(shadowOf(pay).peekNextStartedActivityForResult().intent.getComponent().getClassName()));
		// Taking the request off the queue means the second payment attempt must raise a new
		// request before a later wait can pass.
		return shadowOf(pay).getNextStartedActivityForResult();
	}

	/** Lets the Ping++ stand-in answer the payment and hands its answer back. */
	static void payOnPingpp(TMOrder_PayOrderActivity pay) {
		ShadowActivity.IntentForResult asked = paymentAsked(pay);
		// setup runs PaymentActivity through create, start and resume with the pay screen's own
		// intent, so whatever result it sets is in place when its shadow is read.
		PaymentActivity ping = Robolectric.buildActivity(PaymentActivity.class, asked.intent).setup().get();
		// The result is delivered to the pending request that was started with this same intent.
		shadowOf(pay).receiveResult(asked.intent, shadowOf(ping).getResultCode(), shadowOf(ping).getResultIntent());
	}

	@Test
	public void anUnpaidChargeLeavesTheOrderUnpaidAndAPaidOneIsRecordedAndShown() {
		String phone = newUser("小孙"), sellerPhone = newUser("阿光");
		String buyer = userid(phone), seller = userid(sellerPhone);
		String order = book(buyer, seller, service(seller));
		// The seller confirms the order before the buyer logs in, so the buyer's detail screen
		// opens on a confirmed order.
		act("confirmorder", seller, order);
		login(phone, "123456");
		TMOrder_OrderDetailActivity d = open(buyer, order);
		tap(d, R.id.btn_orderdetail_pay);
		TMOrder_PayOrderActivity pay = (TMOrder_PayOrderActivity) follow();
		assertEquals(order, text(pay, R.id.tv_ordernum));
		assertEquals("80元", text(pay, R.id.price));

		tap(pay, R.id.btn_done);
		payOnPingpp(pay);
		assertEquals("支付失败！", ShadowToast.getTextOfLatestToast());
		// settle lets any request sent after the failed answer finish before the stored state is
		// read; it must still be "1".
		settle();
		assertEquals("1", state(buyer, order));

		tap(pay, R.id.v_pay_02);
		// The retry raises a fresh payment request, which paymentAsked waits for on the next line.
		tap(pay, R.id.btn_done);
		// The payment answered paid, by the test alone: the stand-in never answers so.
		shadowOf(pay).receiveResult(paymentAsked(pay).intent, Activity.RESULT_OK, new Intent().putExtra("pay_result", "success"));
		// The stored state is read only after the pay screen finishes, because finishing follows
		// the success answer.
		waitFor(pay::isFinishing);
		assertEquals("2", state(buyer, order));
		assertEquals("4", detail(buyer, order).optString("paid"));
		TMOrder_PaySuccessActivtiy success = (TMOrder_PaySuccessActivtiy) follow();
		// The success screen fills its fields after a request of its own, so its total is awaited
		// before any field is checked.
		waitFor(() -> !text(success, R.id.tv_orderpay).isEmpty());
		assertEquals("订单号: " + order, text(success, R.id.tv_ordernum));
		assertEquals("共：2小时", text(success, R.id.tv_ordertime));
		assertEquals("共80元", text(success, R.id.tv_orderpay));
		assertEquals("阿光", text(success, R.id.txt_name));
		assertEquals(sellerPhone, text(success, R.id.tv_contact_01));
		tap(success, R.id.v_contact_01);
		// Tapping the contact entry starts an intent whose data is a tel: URI built from the
		// seller's phone.
		Intent dial = shadowOf(success).getNextStartedActivity();
		assertEquals("tel:" + sellerPhone, dial.getData().toString());
	}
}
