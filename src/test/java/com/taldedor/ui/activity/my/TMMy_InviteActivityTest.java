/*
 * Opens the invite screen from the My tab and checks that it shows the code "TM" plus the user id.
 * It then shares that code to WeChat and QQ, and reads each platform's record of shares to confirm
 * the code appears in both the text and the URL.
 */
package com.taldedor.ui.activity.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.taldedor.R;
import com.taldedor.TMTestBase;
import com.taldedor.aplication.TMUserDefault;
import com.taldedor.ui.activity.TMMainActivity;

import java.util.HashMap;
import java.util.List;

import org.junit.Test;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

/** The invite code from the My tab, shared with that code in the text and the link. */
public class TMMy_InviteActivityTest extends TMTestBase {

	@Test
	public void inviteCodeIsSharedToWechatAndQq() {
		TMMainActivity main = myTab(newUser("邀约人"));
		tap(main, R.id.tm_my_v2_05);
		Activity invite = follow();
		// The code is the logged-in user id with TM in front, so an id of 42 gives TM42.
		String code = "TM" + TMUserDefault.getInstance().getUserid();
		assertEquals(code, text(invite, R.id.tm_my_yq_code));
		assertTrue(text(invite, R.id.if_vip_text).endsWith("邀约人普通会员可获得1元邀约红包。"));

		tap(invite, R.id.tm_my_in_01);
		tap(invite, R.id.tm_my_in_03);
		settle();
		for (String platform : new String[] { Wechat.NAME, QQ.NAME }) {
			List<HashMap<String, Object>> shared = ShareSDK.getPlatform(invite, platform).getShared();
			// Only the latest share for each platform is checked. An empty shared list makes
			// get(-1) throw here.
			HashMap<String, Object> last = shared.get(shared.size() - 1);
			assertTrue(last.toString(), ((String) last.get("text")).contains("填写我的邀约吗：" + code + "，"));
			assertTrue(((String) last.get("url")).endsWith("/share/" + code));
		}
	}
}
