/*
 * Seeds a profile, two services and two photos for a new user, then opens my page from the My tab.
 * It checks the text summary, the service list and the photo strip, and that tapping a photo opens
 * the full-screen pager at that photo. A second test starts my page directly after login, without
 * opening the My tab, and waits for the name.
 */
package com.taldedor.ui.activity.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ListView;

import com.taldedor.R;
import com.taldedor.TMTestBase;
import com.taldedor.ui.activity.TMMainActivity;

import org.junit.Test;

/** My page shows my profile and services from the stand-in, and my photos full screen. */
public class TMMy_MyHomeActivityTest extends TMTestBase {

	@Test
	public void myPageShowsProfileServicesAndPhotosFullScreen() {
		String phone = newUser("小孙");
		String userid = userid(phone);
		// The weight is just "kg", and the expected summary below leaves weight out. The photo
		// value lists two paths separated by ";".
		post("Home/User/modifyuserinfo", "userid", userid, "gender", "女", "stature", "160cm", "weight", "kg", "job", "教师",
				"textintroduce", "爱看书", "servetime", "周六全天", "weixin", "sun_wx", "photo", "seed/photo1.png;seed/photo2.png");
		post("Home/User/editoruserserviceinfo", "userid", userid, "editortype", "0", "servicecode", "02001", "price", "30", "nuit", "1");
		post("Home/User/editoruserserviceinfo", "userid", userid, "editortype", "0", "servicecode", "03003", "price", "90", "nuit", "4");
		TMMainActivity main = myTab(phone);
		tap(main, R.id.tm_my_v2_00);
		Activity home = follow();
		settle();

		assertEquals("小孙", text(home, R.id.tv_username));
		// The summary joins name, gender, height, job and introduction with commas.
		assertEquals("小孙,女,身高160cm,职位教师,爱看书", text(home, R.id.tv_my_home_01));
		assertEquals("爱看书", text(home, R.id.tv_my_home_02));
		assertEquals("周六全天", text(home, R.id.tv_my_home_04));
		assertEquals("sun_wx", text(home, R.id.tv_chat));
		assertEquals(2, ((ListView) home.findViewById(R.id.lv_service)).getAdapter().getCount());
		ViewGroup photos = (ViewGroup) home.findViewById(R.id.ll_user_photo);
		assertEquals(2, photos.getChildCount());

		// The second photo is tapped, so the pager must open at index 1 with the URLs in the same
		// order.
		assertTrue(photos.getChildAt(1).findViewById(R.id.iv_user_photo).performClick());
		Activity pager = follow();
		String[] urls = pager.getIntent().getStringArrayExtra("image_urls");
		assertEquals(2, urls.length);
		// The photo path is served under /files/.
		assertTrue(urls[1].endsWith("/files/seed/photo2.png"));
		assertEquals(1, ((ViewPager) pager.findViewById(R.id.pager)).getCurrentItem());
	}

	/** Opened before the My tab stored my profile, my page shows it once it is answered. */
	@Test
	public void myPageOpenedBeforeTheMyTabAnsweredShowsTheProfile() {
		login(newUser("小早"), "123456");
		Activity home = start(TMMy_MyHomeActivity.class);
		// Waits rather than asserting at once, because the name only arrives with the profile
		// response.
		waitFor(() -> "小早".equals(text(home, R.id.tv_username)));
	}
}
