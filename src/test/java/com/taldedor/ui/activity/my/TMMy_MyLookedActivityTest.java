/*
 * Checks the "who viewed me" list. A visit is recorded either by opening my page while logged in
 * as the visitor, or by posting the detail request after the visitor's login. The list is then
 * read from my My tab. One test opens the visitor's page from a row; the other reuses a row view
 * for a second visitor and checks that the old avatar is gone.
 */
package com.taldedor.ui.activity.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.evlavex.tools.KNMd5;
import com.taldedor.R;
import com.taldedor.TMTestBase;
import com.taldedor.ui.activity.TMMainActivity;
import com.taldedor.ui.activity.common.TMNormal_OtherHomeActivity;

import org.json.JSONException;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Who opened my page shows in my list, and a row opens their page. */
public class TMMy_MyLookedActivityTest extends TMTestBase {

	@Test
	public void visitorShowsInWhoViewedMeAndOpensTheirPage() throws JSONException {
		String me = newUser("被看者"), visitor = newUser("来访者");
		String myId = userid(me);
		// Logging in as the visitor makes the page opened below count as their visit to me.
		login(visitor, "123456");
		Intent page = new Intent(RuntimeEnvironment.getApplication(), TMNormal_OtherHomeActivity.class).putExtra("data", myId);
		start(TMNormal_OtherHomeActivity.class, page);
		settle();

		TMMainActivity main = myTab(me);
		tap(main, R.id.tm_my_v2_08);
		Activity looked = follow();
		ListView list = (ListView) looked.findViewById(R.id.lv_list);
		waitFor(() -> list.getAdapter().getCount() > 0);
		assertEquals(1, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("来访者", ((TextView) row.findViewById(R.id.tv_username)).getText().toString());
		list.performItemClick(row, 0, 0);
		Activity theirs = follow();
		assertEquals(TMNormal_OtherHomeActivity.class, theirs.getClass());
		String visitorId = theirs.getIntent().getStringExtra("data");
		// The id passed to the page is resolved back to a name through the detail endpoint, which
		// shows it is the visitor's id.
		assertEquals("来访者", post("Home/BuyTime/buytimeserverdetail", "userid", visitorId).getJSONObject("data").getString("username"));
	}

	/** A row that showed one visitor's avatar, shown again for a visitor without one, shows none. */
	@Test
	public void aReusedRowShowsNoFormerAvatar() {
		String me = newUser("被看者二"), myId = userid(me), faced = newUser("有头像");
		// Only this visitor gets a head image.
		post("Home/User/modifyuserinfo", "userid", userid(faced), "headimage", "seed/head2.png");
		// The visitor without an avatar visits first and the one with an avatar second. The wait
		// below expects the avatar at position 0, so the later visit is listed first.
		for (String visitor : new String[] { newUser("无头像"), faced }) {
			// Each visitor logs in and then requests my detail, which records the visit. Both use
			// the same pushid.
			post("Home/User/login", "username", visitor, "password", KNMd5.MD5("123456"), "pushid", "looked");
			post("Home/BuyTime/buytimeserverdetail", "userid", myId, "pushid", "looked");
		}
		TMMainActivity main = myTab(me);
		tap(main, R.id.tm_my_v2_08);
		ListView list = (ListView) follow().findViewById(R.id.lv_list);
		waitFor(() -> list.getAdapter().getCount() == 2);
		View row = list.getAdapter().getView(0, null, list);
		ImageView head = row.findViewById(R.id.iv_user_header);
		// Glide loads asynchronously, so the test waits until the bitmap drawable is set.
		waitFor(() -> head.getDrawable() instanceof GlideBitmapDrawable);
		// Passing the row as convertView reuses it for position 1, the visitor without an avatar.
		// Its ImageView must then be cleared rather than keep the earlier bitmap.
		list.getAdapter().getView(1, row, list);
		assertNull(head.getDrawable());
	}
}
