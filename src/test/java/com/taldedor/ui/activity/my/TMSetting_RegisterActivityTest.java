/*
 * Goes through sign-up from the guide screen. It reads the SMS code the server recorded for the
 * phone, registers with an inviter's code, and checks that the app is logged in, that the password
 * works at the login endpoint and that the inviter's smsnum rose to 1. The second test types a
 * code other than the one sent, then asks for a code for a phone that is already registered. It
 * checks that no user was created or logged in, and that the code button is usable again.
 */
package com.taldedor.ui.activity.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evlavex.tools.KNMd5;
import com.taldedor.R;
import com.taldedor.TMTestBase;
import com.taldedor.aplication.TMAppAplication;
import com.taldedor.aplication.TMUserDefault;
import com.taldedor.ui.activity.GuideActivity;
import com.taldedor.ui.activity.LoginActivityTest;
import com.taldedor.ui.activity.TMMainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Sign-up with an SMS code, from the guide, and the codes it refuses. */
public class TMSetting_RegisterActivityTest extends TMTestBase {

	@Test
	public void signUpFromTheGuideLogsInAndShowsTheUserOnTheMyTab() {
		String inviter = newUser("邀请人");
		String inviterId = userid(inviter);
		String inviteCode = post("Home/User/myviewdata", "userid", inviterId).optJSONObject("data").optString("invitecode");

		GuideActivity guide = start(GuideActivity.class);
		tap(guide, R.id.button);
		TMSetting_RegisterActivity register = (TMSetting_RegisterActivity) follow();
		tap(register, R.id.regist_us);
		// The terms link opens the about screen; this is checked before the form is filled, so
		// follow() picks up that screen and not a later one.
		assertEquals(TMSetting_AboutUSActivity.class, follow().getClass());

		String phone = "13911110001";
		type(register, R.id.et_phone, phone);
		tap(register, R.id.btn_getcode);
		// The code is sent asynchronously; the test waits until the server has recorded one for
		// this phone.
		waitFor(() -> server.lastSmsCode(phone) != null);
		type(register, R.id.et_code, server.lastSmsCode(phone));
		type(register, R.id.et_password, "secret1");
		type(register, R.id.et_username, "小王");
		type(register, R.id.et_twocode, inviteCode);
		tap(register, R.id.btn_register);
		waitFor(register::isFinishing);

		TMMainActivity main = (TMMainActivity) follow();
		waitFor(() -> "小王".equals(LoginActivityTest.myTabName(main)));
		assertTrue(TMAppAplication.getInstance().isLogin());
		assertEquals(phone, TMUserDefault.getInstance().getPhone());
		assertEquals("2000", post("Home/User/login", "username", phone, "password", KNMd5.MD5("secret1")).optString("code"));
		// One sign-up with the invite code raises the inviter's smsnum to 1.
		assertEquals("1", post("Home/User/myviewdata", "userid", inviterId).optJSONObject("data").optString("smsnum"));
	}

	@Test
	public void aWrongCodeOrAKnownPhoneIsRefusedAndTheUserStaysOnTheForm() {
		TMSetting_RegisterActivity register = start(TMSetting_RegisterActivity.class);
		String phone = "13911110002";
		type(register, R.id.et_phone, phone);
		tap(register, R.id.btn_getcode);
		waitFor(() -> server.lastSmsCode(phone) != null);
		// Picks a code sure to differ from the one sent: 000000, or 111111 when 000000 happens to
		// be the real code.
		String wrong = server.lastSmsCode(phone).equals("000000") ? "111111" : "000000";
		type(register, R.id.et_code, wrong);
		type(register, R.id.et_password, "secret1");
		type(register, R.id.et_username, "小李");
		tap(register, R.id.btn_register);
		settle();
		assertFalse(register.isFinishing());
		// A refused sign-up stores no user id.
		assertEquals("", TMUserDefault.getInstance().getUserid());
		// The login endpoint reports the phone as unregistered, so nothing was created on the
		// server.
		assertEquals("该手机号未注册", post("Home/User/login", "username", phone, "password", KNMd5.MD5("secret1")).optString("info"));

		// newUser answers a phone that is already registered. Asking for a code for it is refused
		// with a toast, and the button returns to its enabled 获取验证码 state.
		type(register, R.id.et_phone, newUser("已注册"));
		tap(register, R.id.btn_getcode);
		waitFor(() -> "验证码校验失败，请重新获取".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(register.findViewById(R.id.btn_getcode).isEnabled());
		assertEquals("获取验证码", text(register, R.id.btn_getcode));
		assertFalse(register.isFinishing());
	}
}
