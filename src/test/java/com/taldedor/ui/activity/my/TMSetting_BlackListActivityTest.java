package com.taldedor.ui.activity.my;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.evlavex.tools.KNMd5;
import com.taldedor.R;
import com.taldedor.TMTestBase;
import com.taldedor.aplication.TMUserDefault;
import com.taldedor.ui.activity.TMMainActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J26: the users I blocked, and the row's button taking one off the list. */
public class TMSetting_BlackListActivityTest extends TMTestBase {

	private static String idOf(String phone) throws JSONException {
		return post("Home/User/login", "username", phone, "password", KNMd5.MD5("123456")).getJSONObject("data").getString("userid");
	}

	private static String name(ListView list, int position) {
		View row = list.getAdapter().getView(position, null, list);
		return ((TextView) row.findViewById(R.id.tv_username)).getText().toString().split("\n")[0];
	}

	@Test
	public void restoreTakesTheTappedUserOffTheBlacklist() throws JSONException {
		String first = idOf(newUser("先拉黑")), second = idOf(newUser("后拉黑"));
		login(newUser("拉黑者"), "123456");
		String me = TMUserDefault.getInstance().getUserid();
		post("Home/Tools/blacklist", "userid", me, "editortype", "1", "editoruserid", first);
		post("Home/Tools/blacklist", "userid", me, "editortype", "1", "editoruserid", second);
		while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null);
		TMMainActivity main = start(TMMainActivity.class);
		tap(main, R.id.btn_myaccount);
		settle();
		tap(main, R.id.tm_my_v2_12);
		Activity settings = follow();
		tap(settings, R.id.my_setting_02);
		Activity blacklist = follow();
		ListView list = (ListView) blacklist.findViewById(R.id.lv_blacklist);
		waitFor(() -> list.getAdapter().getCount() == 2);
		assertEquals("后拉黑", name(list, 0));
		assertEquals("先拉黑", name(list, 1));

		Button restore = (Button) list.getAdapter().getView(0, null, list).findViewById(R.id.btn_addservice);
		assertEquals("恢复", restore.getText().toString());
		restore.performClick();
		waitFor(() -> list.getAdapter().getCount() == 1);
		assertEquals("恢复成功", ShadowToast.getTextOfLatestToast());
		assertEquals("先拉黑", name(list, 0));
		JSONArray held = post("Home/Tools/blacklist", "userid", me, "editortype", "0").getJSONArray("data");
		assertEquals(1, held.length());
		assertEquals(first, held.getJSONObject(0).getString("userid"));
	}
}
