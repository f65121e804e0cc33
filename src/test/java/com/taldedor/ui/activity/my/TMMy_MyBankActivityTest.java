/*
 * Tests the payout accounts screen opened from the My tab. Alipay is bound inline, a bank card
 * through a child screen whose result is handed back with back(), and WeChat through a sign-in
 * that finishes the screen. The screen is then reopened to read each number, and the stored values
 * are read from bindinginfo on the backend. A second test checks that the forms refuse bad entries
 * and that nothing gets bound.
 */
package com.taldedor.ui.activity.my;

import static com.taldedor.ui.activity.my.TMMy_MyHomeEditActivityTest.back;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.taldedor.R;
import com.taldedor.TMTestBase;
import com.taldedor.ui.activity.TMMainActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Payout accounts, Alipay, a bank card and WeChat, bound and shown again. */
public class TMMy_MyBankActivityTest extends TMTestBase {

	/**
	 * Opens a fresh bank screen on each call. The tests call it again after the old screen has
	 * finished, to read back what was stored.
	 */
	static Activity bank(TMMainActivity main) {
		tap(main, R.id.tm_my_v2_04);
		Activity bank = follow();
		settle();
		return bank;
	}

	/** The account number the screen shows for the tapped account, or null when it shows none. */
	static String shown(Activity bank, int account) {
		tap(bank, account);
		View number = bank.findViewById(R.id.et_number);
		// et_number is hidden for an account with nothing bound, so null means none.
		return number.getVisibility() == View.VISIBLE ? text(bank, R.id.et_number) : null;
	}

	@Test
	public void bindAlipayCardAndWechatAndSeeThemAgain() throws Exception {
		String phone = newUser("小马");
		TMMainActivity main = myTab(phone);
		Activity bank = bank(main);
		tap(bank, R.id.ll_alipay);
		type(bank, R.id.et_number, "xiaoma@alipay.example");
		tap(bank, R.id.tv_binding);
		// A successful Alipay bind finishes the screen.
		waitFor(bank::isFinishing);
		assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());

		bank = bank(main);
		assertEquals("xiaoma@alipay.example", shown(bank, R.id.ll_alipay));
		tap(bank, R.id.ll_card);
		Activity card = follow();
		type(card, R.id.et_card_number, "6222020200112233445");
		type(card, R.id.et_card_user, "马小");
		type(card, R.id.et_card_phone, "13912345678");
		tap(card, R.id.tv_finish);
		waitFor(card::isFinishing);
		// The card screen's result reaches the bank screen only through back(), which delivers it
		// and settles.
		back(bank, card);
		assertEquals("6222020200112233445", shown(bank, R.id.ll_card));

		tap(bank, R.id.ll_wechat);
		// A final copy is needed for the method reference, because bank is reassigned.
		final Activity signingIn = bank;
		// Tapping WeChat starts the sign-in, and the bank screen finishes once it completes.
		waitFor(signingIn::isFinishing);
		bank = bank(main);
		// The test does not fix the WeChat name, only that one is shown. The backend value is
		// compared with it below.
		assertTrue(shown(bank, R.id.ll_wechat).length() > 0);

		JSONObject held = post("Home/Tools/bindinginfo", "userid", userid(phone)).getJSONObject("data");
		assertEquals("xiaoma@alipay.example|6222020200112233445|马小|13912345678", String.join("|", held.getString("zhifubaoid"),
				held.getString("bandcard"), held.getString("accountname"), held.getString("accountphone")));
		assertEquals(text(bank, R.id.et_number), held.getString("weixinname"));
		assertTrue(held.getString("weixinopenid").length() > 0);
	}

	/** No Alipay account, a short card number, no holder or a wrong phone: refused on the form, nothing bound. */
	@Test
	public void formsRefuseMissingOrWrongAccountDetails() throws Exception {
		String phone = newUser("小田");
		Activity bank = bank(myTab(phone));
		tap(bank, R.id.ll_alipay);
		tap(bank, R.id.tv_binding);
		assertEquals("请输入您正确的支付宝账号", ShadowToast.getTextOfLatestToast());
		tap(bank, R.id.ll_card);
		Activity card = follow();
		// Each row holds a card number, a holder, a phone and the toast it must raise. The rows
		// are a 4-digit number, an empty holder and a 5-digit phone, each with the other two
		// fields valid.
		String[][] tries = { { "1234", "田小", "13912345678", "请正确填写您的银联卡号" }, { "6222020200112233445", "", "13912345678", "请正确填写持卡人姓名" },
				{ "6222020200112233445", "田小", "12345", "请正确填写手机号" } };
		for (String[] t : tries) {
			type(card, R.id.et_card_number, t[0]);
			type(card, R.id.et_card_user, t[1]);
			type(card, R.id.et_card_phone, t[2]);
			tap(card, R.id.tv_finish);
			assertEquals(t[3], ShadowToast.getTextOfLatestToast());
		}
		settle();
		JSONObject held = post("Home/Tools/bindinginfo", "userid", userid(phone)).getJSONObject("data");
		// All three payout fields stay empty, so the joined string is just the two separators.
		assertEquals("||", held.getString("zhifubaoid") + "|" + held.getString("bandcard") + "|" + held.getString("weixinopenid"));
	}
}
