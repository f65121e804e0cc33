/*
 * Drives the start screen through the three outcomes of the version check by giving the test
 * server a latest and a minimum version before each start. It then checks which screen follows and
 * whether the start screen finishes. update() idles the main looper until the latest Robolectric
 * dialog is showing the expected message, and tap() clicks a dialog button, settles, and requires
 * the dialog to be closed. The finally block puts the server back on 1.0 and 0.1, so later tests
 * in the same process see an app that is up to date.
 */
package com.lidroid.xutils.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.taldedor.R;
import com.taldedor.TMTestBase;
import com.taldedor.ui.activity.GuideActivity;
import com.taldedor.ui.activity.StartPageActivity;
import com.taldedor.ui.activity.TMMainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The start's version check: 0 up to date, 1 an update offered, 2 an update required (the app is 1.0). */
public class CheckVersionUtilsTest extends TMTestBase {

	@Test
	public void theStartGoesOnOrOffersOrRequiresAnUpdate() {
		try {
			// A latest version equal to the app's 1.0 offers nothing, so the first run goes
			// straight on to the guide.
			server.setAppVersion("1.0", "0.1");
			StartPageActivity start = start(StartPageActivity.class);
			settle();
			assertEquals(GuideActivity.class, follow().getClass());
			assertTrue(start.isFinishing());

			server.setAppVersion("2.0", "0.1");
			start = start(StartPageActivity.class);
			// Latest 2.0 is above 1.0 while the minimum 0.1 is below it, so the update is only
			// offered.
			Dialog offer = update("发现新版本是否更新？");
			tap(offer, R.id.id_btn_cancle);
			assertTrue(start.isFinishing());
			// Declining an optional update lets the start carry on to the main screen.
			assertEquals(TMMainActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

			start = start(StartPageActivity.class);
			// Accepting the update hands a VIEW intent for the download address to the system
			// instead of opening another screen of the app.
			tap(update("发现新版本是否更新？"), R.id.id_btn_ok);
			Intent browser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, browser.getAction());
			assertEquals("https://download.appserver.example/taldedor.apk", browser.getDataString());
			assertTrue(start.isFinishing());

			// A minimum of 1.5 is above the app's 1.0, so the dialog demands the update and its
			// cancel button becomes an exit that starts no activity.
			server.setAppVersion("2.0", "1.5");
			start = start(StartPageActivity.class);
			Dialog required = update("发现新版本,请更新");
			assertEquals("退出", ((TextView) required.findViewById(R.id.id_btn_cancle)).getText().toString());
			tap(required, R.id.id_btn_cancle);
			assertTrue(start.isFinishing());
			assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		} finally {
			server.setAppVersion("1.0", "0.1");
		}
	}

	/** Waits for the update dialog with this message. */
	private static Dialog update(String message) {
		waitFor(() -> {
			Dialog latest = ShadowDialog.getLatestDialog();
			// A missing or hidden dialog yields null, so the condition stays false and waitFor
			// keeps idling. A dialog left over from an earlier start fails on its message.
			TextView shown = latest == null || !latest.isShowing() ? null : (TextView) latest.findViewById(R.id.id_tv_msg);
			return shown != null && message.equals(shown.getText().toString());
		});
		// The latest dialog is the one the condition just matched, since nothing runs on the
		// looper between the check and this read.
		return ShadowDialog.getLatestDialog();
	}

	private static void tap(Dialog dialog, int id) {
		// performClick returns true only when the button had a click listener to run.
		assertTrue(dialog.findViewById(id).performClick());
		settle();
		assertFalse(dialog.isShowing());
	}
}
