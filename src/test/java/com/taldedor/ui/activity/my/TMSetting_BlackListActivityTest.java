/*
 * Blocks two users for a new user through the server and opens the blacklist from settings. It
 * checks the order of the rows, the avatar of the one user who has a head image, and that the
 * row's restore button removes the tapped user from both the list and the server's blacklist. It
 * also checks that a recycled row view does not keep the previous user's avatar.
 */
package com.taldedor.ui.activity.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.taldedor.R;
import com.taldedor.TMTestBase;
import com.taldedor.ui.activity.TMMainActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The users I blocked, and the row's button taking one off the list. */
public class TMSetting_BlackListActivityTest extends TMTestBase {

	private static String name(ListView list, int position) {
		View row = list.getAdapter().getView(position, null, list);
		// The name view can hold a second line; only the part before the first newline is
		// compared.
		return ((TextView) row.findViewById(R.id.tv_username)).getText().toString().split("\n")[0];
	}

	@Test
	public void restoreTakesTheTappedUserOffTheBlacklist() throws JSONException {
		String first = userid(newUser("先拉黑")), second = userid(newUser("后拉黑"));
		String phone = newUser("拉黑者"), me = userid(phone);
		// Only the second user gets a head image, so only that user's row loads an avatar.
		post("Home/User/modifyuserinfo", "userid", second, "headimage", "seed/head2.png");
		post("Home/Tools/blacklist", "userid", me, "editortype", "1", "editoruserid", first);
		// The user blocked later is shown first, in row 0.
		post("Home/Tools/blacklist", "userid", me, "editortype", "1", "editoruserid", second);
		TMMainActivity main = myTab(phone);
		tap(main, R.id.tm_my_v2_12);
		Activity settings = follow();
		tap(settings, R.id.my_setting_02);
		Activity blacklist = follow();
		ListView list = (ListView) blacklist.findViewById(R.id.lv_blacklist);
		waitFor(() -> list.getAdapter().getCount() == 2);
		assertEquals("后拉黑", name(list, 0));
		assertEquals("先拉黑", name(list, 1));
		View row = list.getAdapter().getView(0, null, list);
		ImageView head = row.findViewById(R.id.iv_user_header);
		// Glide sets the drawable asynchronously, so the test waits until the image view holds a
		// Glide bitmap.
		waitFor(() -> head.getDrawable() instanceof GlideBitmapDrawable);

		Button restore = (Button) list.getAdapter().getView(0, null, list).findViewById(R.id.btn_addservice);
		assertEquals("恢复", restore.getText().toString());
		restore.performClick();
		waitFor(() -> list.getAdapter().getCount() == 1);
		assertEquals("恢复成功", ShadowToast.getTextOfLatestToast());
		assertEquals("先拉黑", name(list, 0));
		// Rebinds the old row view to position 0, which now shows the first-blocked user with no
		// head image; the image must come back empty, so the reused view keeps no stale avatar.
		list.getAdapter().getView(0, row, list);
		assertNull("the row now showing 先拉黑 keeps no avatar of 后拉黑", head.getDrawable());
		// editortype 1 added users above; editortype 0 reads the list back, which must now hold
		// only the first user.
		JSONArray held = post("Home/Tools/blacklist", "userid", me, "editortype", "0").getJSONArray("data");
		assertEquals(1, held.length());
		assertEquals(first, held.getJSONObject(0).getString("userid"));
	}
}
