/*
 * Covers both ways of logging in from the My tab and a rejected password. Each test uses a fresh
 * account made on the test server by newUser, whose password is 123456. A login counts as done
 * when the My tab shows the account's nickname and TMUserDefault holds its phone. A failure shows
 * as the login screen staying open, an empty userid and the latest toast. myTabName finds the name
 * by scanning the main activity's fragments for a visible TMMyFragment.
 */
package com.taldedor.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.taldedor.R;
import com.taldedor.TMTestBase;
import com.taldedor.aplication.TMAppAplication;
import com.taldedor.aplication.TMUserDefault;
import com.taldedor.ui.fragment.TMMyFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Logging in from the My tab's login form, in place or through the login screen, and a wrong password. */
public class LoginActivityTest extends TMTestBase {

	@Test
	public void loggingInFromTheMyTabShowsTheUserThere() {
		String phone = newUser("阿登");
		// The controller is kept so the main screen can be paused and resumed, as it would be
		// while the login screen covers it.
		ActivityController<TMMainActivity> controller = Robolectric.buildActivity(TMMainActivity.class).setup();
		TMMainActivity main = controller.get();
		tap(main, R.id.btn_myaccount);
		tap(main, R.id.btn_login);
		LoginActivity login = (LoginActivity) follow();
		type(login, R.id.login_et_username, phone);
		type(login, R.id.login_et_password, "123456");
		tap(login, R.id.btn_login);
		// The login screen finishes only once the server's answer has come back, so this wait also
		// waits for the login itself.
		waitFor(login::isFinishing);
		// Bringing the main screen back to the foreground gives the My tab its chance to read the
		// new login.
		controller.pause().resume();

		waitFor(() -> "阿登".equals(myTabName(main)));
		assertTrue(TMAppAplication.getInstance().isLogin());
		assertEquals(phone, TMUserDefault.getInstance().getPhone());
	}

	@Test
	public void aFilledFormOnTheMyTabLogsInInPlace() {
		String phone = newUser("阿表");
		TMMainActivity main = start(TMMainActivity.class);
		tap(main, R.id.btn_myaccount);
		type(main, R.id.et_username, phone);
		type(main, R.id.et_password, "123456");
		// The same button id here belongs to the form on the My tab, not to the login screen.
		tap(main, R.id.btn_login);

		waitFor(() -> "阿表".equals(myTabName(main)));
		assertEquals(phone, TMUserDefault.getInstance().getPhone());
		// No activity started means the form logged in without sending the user to the login
		// screen.
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	/** The name the My tab shows, null while it is not shown. */
	public static String myTabName(TMMainActivity main) {
		for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
			// Only a visible TMMyFragment counts. Returning null instead of failing keeps the
			// waitFor conditions polling until the tab is shown.
			if (tab instanceof TMMyFragment && tab.isVisible()) {
				return ((TextView) tab.getView().findViewById(R.id.tv_usename)).getText().toString();
			}
		}
		return null;
	}

	@Test
	public void aWrongPasswordLeavesTheUserLoggedOut() {
		String phone = newUser("阿错");
		LoginActivity login = start(LoginActivity.class);
		type(login, R.id.login_et_username, phone);
		type(login, R.id.login_et_password, "654321");
		tap(login, R.id.btn_login);
		// A settle rather than a waitFor: nothing is supposed to change, so the test just gives
		// the answer time to arrive before checking.
		settle();
		assertFalse(login.isFinishing());
		// A logged-out user has an empty userid, not null.
		assertEquals("", TMUserDefault.getInstance().getUserid());
		assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
	}
}
