/*
 * Changes a logged-in user's password on the settings screen, then checks it directly at the login
 * endpoint. Given the MD5 of each password, the endpoint accepts the new one and answers with a
 * wrong-password message for the old one.
 */
package com.taldedor.ui.activity.my;

import static org.junit.Assert.assertEquals;

import com.evlavex.tools.KNMd5;
import com.taldedor.R;
import com.taldedor.TMTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The password changed from settings; the new one logs in, the old one no longer does. */
public class TMSetting_ChangePwdActivityTest extends TMTestBase {

	@Test
	public void theNewPasswordLogsInAndTheOldOneNoLongerDoes() {
		String phone = newUser("改密");
		login(phone, "123456");
		TMMy_SettingActivity settings = start(TMMy_SettingActivity.class);
		tap(settings, R.id.my_setting_01);
		TMSetting_ChangePwdActivity change = (TMSetting_ChangePwdActivity) follow();
		type(change, R.id.et_oldpwd, "123456");
		type(change, R.id.et_newpwd, "abcdef");
		type(change, R.id.et_newpwd_sure, "abcdef");
		tap(change, R.id.btn_done);
		// The change is asynchronous; success shows as a 修改成功 toast.
		waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
		// After success the form clears the old-password field.
		assertEquals("", text(change, R.id.et_oldpwd));

		assertEquals("2000", post("Home/User/login", "username", phone, "password", KNMd5.MD5("abcdef")).optString("code"));
		assertEquals("密码错误", post("Home/User/login", "username", phone, "password", KNMd5.MD5("123456")).optString("info"));
	}
}
