/*
 * Drives the settings screen from the My tab of a newly registered user and checks each change
 * both on screen and at the server: the visibility switch, the version-check dialog, the push
 * switch, the about page, the FAQ list, feedback, the comments screen and the review filter on the
 * user's own page. A second test checks the feedback form's two refusals. A third logs out,
 * reloads the stored user defaults and starts the main screen again, which must still show the
 * login form. open() is the shared way to reach a screen: it taps, takes the screen that started
 * and settles, so views filled on start can be read right away.
 */
package com.taldedor.ui.activity.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.taldedor.R;
import com.taldedor.TMTestBase;
import com.taldedor.aplication.TMAppAplication;
import com.taldedor.aplication.TMUserDefault;
import com.taldedor.ui.activity.LoginActivityTest;
import com.taldedor.ui.activity.TMMainActivity;
import com.taldedor.ui.fragment.TMLoginFragment;

import cn.jpush.android.api.JPushInterface;

import org.json.JSONException;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Logging out, and the settings screen with the screens it opens. */
public class TMMy_SettingActivityTest extends TMTestBase {

	/**
	 * Settles after follow() so content the new screen loads on start is in place before the
	 * caller asserts on it.
	 */
	private static Activity open(Activity from, int id) {
		tap(from, id);
		Activity next = follow();
		settle();
		return next;
	}

	/**
	 * Reads the message view of the latest dialog, where validation failures and the version check
	 * put their text; it throws if no dialog has been shown yet.
	 */
	private static String dialogText() {
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.id_tv_msg)).getText().toString();
	}

	@Test
	public void settingsKeepTheirSwitchesAndOpenTheirScreens() throws JSONException {
		TMMainActivity main = myTab(newUser("设置者"));
		Activity settings = open(main, R.id.tm_my_v2_12);
		// A new user starts out visible, so the switch begins selected.
		assertTrue(settings.findViewById(R.id.iv_selector).isSelected());
		tap(settings, R.id.iv_selector);
		settle();
		// Reading the setting back from the server gives 0 after the tap, which shows the switch
		// change was sent and not only drawn.
		assertEquals("0", post("Home/Tools/visible", "userid", TMUserDefault.getInstance().getUserid(), "type", "0").getString("data"));
		// A settings screen opened fresh reads the state again, so the switch must stay off there
		// as well.
		assertFalse(open(main, R.id.tm_my_v2_12).findViewById(R.id.iv_selector).isSelected());

		tap(settings, R.id.my_setting_06);
		settle();
		// The version check answers with a dialog saying the current version is already the
		// latest.
		assertEquals("当前版本已是最新", dialogText());

		Activity push = open(settings, R.id.my_setting_03);
		tap(push, R.id.iv_selector);
		// The push switch acts through JPush directly. The second tap below resumes push, so both
		// directions are checked.
		assertTrue(JPushInterface.isPushStopped(push));
		// A freshly opened push screen reads the stopped state and shows the switch off.
		assertFalse(open(settings, R.id.my_setting_03).findViewById(R.id.iv_selector).isSelected());
		tap(push, R.id.iv_selector);
		assertFalse(JPushInterface.isPushStopped(push));

		Activity about = open(settings, R.id.my_setting_07);
		// The WebView shadow records the last loaded URL, so the page is checked without any
		// network.
		assertEquals("http://cdn.appserver.example/about.html", shadowOf((WebView) about.findViewById(R.id.wv_about_us)).getLastLoadedUrl());

		ListView faq = (ListView) open(settings, R.id.my_setting_04).findViewById(R.id.lv_noemal_question);
		// The FAQ adapter holds three questions; only the first row's title is built and compared.
		assertEquals(3, faq.getAdapter().getCount());
		assertEquals("如何发布我的服务？", ((TextView) faq.getAdapter().getView(0, null, faq).findViewById(R.id.tv_item_down_up_title)).getText().toString());

		Activity feedback = open(settings, R.id.my_setting_12);
		type(feedback, R.id.edit_title, "希望增加夜间服务");
		type(feedback, R.id.edit_content, "晚上十点以后很难约到人。");
		tap(feedback, R.id.btn_ok);
		// Sending feedback is asynchronous, so the test waits until the screen closes itself after
		// the answer.
		waitFor(feedback::isFinishing);

		Activity comments = open(settings, R.id.my_setting_10);
		tap(comments, R.id.iv_back);
		assertTrue(comments.isFinishing());

		// Opens the user's own page, then its evaluation link, without keeping the page in
		// between.
		Activity reviews = open(open(main, R.id.tm_my_v2_00), R.id.tv_evaluate);
		tap(reviews, R.id.tv_good);
		// The tapped good filter is coloured with tm_text_color1 and the all filter drops to
		// tm_text_color6; both colours are compared to show the selection moved.
		assertEquals(reviews.getResources().getColor(R.color.tm_text_color1), ((TextView) reviews.findViewById(R.id.tv_good)).getCurrentTextColor());
		assertEquals(reviews.getResources().getColor(R.color.tm_text_color6), ((TextView) reviews.findViewById(R.id.tv_all)).getCurrentTextColor());
	}

	@Test
	public void feedbackWithoutTitleOrTextIsRefusedOnTheForm() {
		// Opens settings from the My tab, then the feedback form, in one chain.
		Activity feedback = open(open(myTab(newUser("反馈者")), R.id.tm_my_v2_12), R.id.my_setting_12);
		tap(feedback, R.id.btn_ok);
		// The empty title is checked first, so the content message can only appear once a title is
		// typed.
		assertEquals("反馈标题不能为空", dialogText());
		type(feedback, R.id.edit_title, "标题");
		type(feedback, R.id.edit_content, "");
		tap(feedback, R.id.btn_ok);
		assertEquals("反馈内容不能为空", dialogText());
		settle();
		// Nothing was sent after the refusals, so the form is still open after settling.
		assertFalse(feedback.isFinishing());
	}

	@Test
	public void loggingOutShowsTheLoginFormAndTheNextStartStaysLoggedOut() {
		String phone = newUser("退出");
		login(phone, "123456");
		TMMainActivity main = start(TMMainActivity.class);
		tap(main, R.id.btn_myaccount);
		// Waits until the My tab shows the new user's name, which shows the login has landed
		// before logging out.
		waitFor(() -> "退出".equals(LoginActivityTest.myTabName(main)));
		tap(main, R.id.tm_my_v2_12);
		TMMy_SettingActivity settings = (TMMy_SettingActivity) follow();
		// The logout item closes settings and clears the name on the My tab.
		tap(settings, R.id.my_setting_08);
		assertTrue(settings.isFinishing());
		assertNull(LoginActivityTest.myTabName(main));
		assertTrue(loginFormShown(main));
		assertTrue(!TMAppAplication.getInstance().isLogin());

		// Reloads the stored user defaults as a new start would. No user id may remain, so the
		// next main screen must also show the login form.
		TMUserDefault.getInstance().initWithDefault();
		assertEquals("", TMUserDefault.getInstance().getUserid());
		TMMainActivity next = start(TMMainActivity.class);
		tap(next, R.id.btn_myaccount);
		assertTrue(loginFormShown(next));
	}

	/**
	 * getFragments() can also hold hidden tabs, so a login fragment counts only when it is
	 * visible.
	 */
	private static boolean loginFormShown(TMMainActivity main) {
		for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
			if (tab instanceof TMLoginFragment && tab.isVisible()) {
				return true;
			}
		}
		return false;
	}
}
