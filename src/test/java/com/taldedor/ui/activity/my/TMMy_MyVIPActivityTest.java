package com.taldedor.ui.activity.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.pingplusplus.android.PaymentActivity;
import com.taldedor.R;
import com.taldedor.TMTestBase;
import com.taldedor.aplication.TMUserDefault;
import com.taldedor.ui.activity.TMMainActivity;
import com.taldedor.ui.activity.order.TMOrder_PaySuccessActivtiy;
import com.taldedor.ui.activity.order.TMOrder_PayVIPActivity;

import org.json.JSONException;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A VIP plan leads to payment; only a paid answer makes the user VIP. */
public class TMMy_MyVIPActivityTest extends TMTestBase {

	/** Logs a new user in, opens the VIP screen from the My tab and picks the 120 yuan plan. */
	private TMOrder_PayVIPActivity planPicked() {
		TMMainActivity main = myTab(newUser("会员"));
		tap(main, R.id.tm_my_v2_03);
		Activity plans = follow();
		tap(plans, R.id.btn_orderdetail_02);
		assertTrue(plans.isFinishing());
		TMOrder_PayVIPActivity pay = (TMOrder_PayVIPActivity) follow();
		assertEquals("120元", text(pay, R.id.price));
		return pay;
	}

	/** Taps pay: the charge comes and the payment screen is asked to start. */
	private static Intent chargeStarted(TMOrder_PayVIPActivity pay) {
		tap(pay, R.id.btn_done);
		Intent[] started = new Intent[1];
		waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		return started[0];
	}

	/** Taps pay, then hands the payment screen's answer back as the system would. */
	private void payThrough(TMOrder_PayVIPActivity pay) {
		Intent charge = chargeStarted(pay);
		assertEquals("com.taldedor.wxapi.WXPayEntryActivity", charge.getComponent().getClassName());
		Activity ping = start(PaymentActivity.class, charge);
		shadowOf(pay).receiveResult(charge, shadowOf(ping).getResultCode(), shadowOf(ping).getResultIntent());
		settle();
	}

	private static String vipgrade() throws JSONException {
		return post("Home/User/myviewdata", "userid", TMUserDefault.getInstance().getUserid()).getJSONObject("data").getString("vipgrade");
	}

	@Test
	public void paidPlanMakesTheUserVip() throws JSONException {
		TMOrder_PayVIPActivity pay = planPicked();
		String orderno = text(pay, R.id.tv_ordernum);
		// The payment answered paid, by the test alone: the stand-in never answers so.
		shadowOf(pay).receiveResult(chargeStarted(pay), Activity.RESULT_OK, new Intent().putExtra("pay_result", "success"));
		settle();
		assertTrue(pay.isFinishing());
		assertEquals("1", vipgrade());
		Activity done = follow();
		assertEquals(TMOrder_PaySuccessActivtiy.class, done.getClass());
		settle();
		assertEquals("支付成功", text(done, R.id.title));
		assertEquals("订单号: " + orderno, text(done, R.id.tv_ordernum));
		assertEquals("共120元", text(done, R.id.tv_orderpay));
	}

	@Test
	public void unpaidOrBackedOutPaymentLeavesTheUserWithoutVip() throws JSONException {
		TMOrder_PayVIPActivity pay = planPicked();
		payThrough(pay);
		assertEquals("支付失败！", ShadowToast.getTextOfLatestToast());
		assertFalse(pay.isFinishing());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		assertEquals("0", vipgrade());

		// Backing out of the payment screen brings no answer: nothing is sent, the user stays as he was.
		Intent charge = chargeStarted(pay);
		shadowOf(pay).receiveResult(charge, Activity.RESULT_CANCELED, null);
		settle();
		assertFalse(pay.isFinishing());
		assertEquals("0", vipgrade());
	}
}
