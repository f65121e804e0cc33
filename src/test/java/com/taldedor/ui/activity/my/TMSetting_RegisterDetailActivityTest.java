/*
 * Fills the sign-up detail screen for a logged-in user with a new nickname and another user's
 * invite code. It then checks the stored name, the server profile and the inviter's smsnum. The
 * inviter's profile is read while the inviter is logged in, because profile() always reads the
 * user currently stored.
 */
package com.taldedor.ui.activity.my;

import static org.junit.Assert.assertEquals;

import com.taldedor.R;
import com.taldedor.TMTestBase;
import com.taldedor.aplication.TMUserDefault;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The sign-up details (nickname, invite code), started by its intent. */
public class TMSetting_RegisterDetailActivityTest extends TMTestBase {

	@Test
	public void theNicknameAndTheInviteCodeAreSaved() {
		String inviter = newUser("邀约者");
		String phone = newUser("临时名");
		login(inviter, "123456");
		JSONObject invited = profile();
		login(phone, "123456");

		TMSetting_RegisterDetailActivity detail = start(TMSetting_RegisterDetailActivity.class);
		type(detail, R.id.et_username, "正式名");
		type(detail, R.id.et_twocode, invited.optString("invitecode"));
		tap(detail, R.id.btn_done);
		waitFor(detail::isFinishing);
		assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
		assertEquals("正式名", TMUserDefault.getInstance().getUsername());
		assertEquals("正式名", profile().optString("username"));
		assertEquals("1", post("Home/User/myviewdata", "userid", invited.optString("userid")).optJSONObject("data").optString("smsnum"));
	}

	/** What the stand-in holds for the logged-in user. */
	private static JSONObject profile() {
		// optJSONObject gives null when data is absent, so a missing profile fails at the caller's
		// first read.
		return post("Home/User/myviewdata", "userid", TMUserDefault.getInstance().getUserid()).optJSONObject("data");
	}
}
