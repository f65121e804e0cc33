package com.taldedor.ui.activity.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;

import com.taldedor.R;
import com.taldedor.TMTestBase;
import com.taldedor.aplication.TMAppAplication;
import com.taldedor.aplication.TMUserDefault;
import com.taldedor.ui.activity.LoginActivityTest;
import com.taldedor.ui.activity.TMMainActivity;
import com.taldedor.ui.fragment.TMLoginFragment;

import org.junit.Test;

/** J6: logging out from settings. */
public class TMMy_SettingActivityTest extends TMTestBase {

	@Test
	public void loggingOutShowsTheLoginFormAndTheNextStartStaysLoggedOut() {
		String phone = newUser("退出");
		login(phone, "123456");
		waitFor(() -> phone.equals(TMUserDefault.getInstance().getPhone()));
		TMMainActivity main = start(TMMainActivity.class);
		tap(main, R.id.btn_myaccount);
		waitFor(() -> "退出".equals(LoginActivityTest.myTabName(main)));
		tap(main, R.id.tm_my_v2_12);
		TMMy_SettingActivity settings = (TMMy_SettingActivity) follow();
		tap(settings, R.id.my_setting_08);
		assertTrue(settings.isFinishing());
		assertNull(LoginActivityTest.myTabName(main));
		assertTrue(loginFormShown(main));
		assertTrue(!TMAppAplication.getInstance().isLogin());

		TMUserDefault.getInstance().initWithDefault();
		assertEquals("", TMUserDefault.getInstance().getUserid());
		TMMainActivity next = start(TMMainActivity.class);
		tap(next, R.id.btn_myaccount);
		assertTrue(loginFormShown(next));
	}

	private static boolean loginFormShown(TMMainActivity main) {
		for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
			if (tab instanceof TMLoginFragment && tab.isVisible()) {
				return true;
			}
		}
		return false;
	}
}
