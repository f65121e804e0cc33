/*
 * Adds one user to another's favourites through the backend, then opens the favourites list from
 * the My tab's settings. The single row must show that user. Both its button and the row itself
 * must open that user's page, with their id as the "data" extra.
 */
package com.taldedor.ui.activity.my;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.taldedor.R;
import com.taldedor.TMTestBase;
import com.taldedor.ui.activity.TMMainActivity;
import com.taldedor.ui.activity.common.TMNormal_OtherHomeActivity;

import org.json.JSONException;
import org.junit.Test;

/** The users I added to my favourites, each row opening their page. */
public class TMMy_MyCollectsActivityTest extends TMTestBase {

	@Test
	public void favouriteShowsAndOpensTheirPage() throws JSONException {
		String other = newUser("收藏的人");
		String otherId = userid(other);
		String me = newUser("收藏者");
		// editortype 1 with collectionid adds otherId to my favourites before any screen opens.
		post("Home/Tools/collectlist", "userid", userid(me), "editortype", "1", "collectionid", otherId);
		TMMainActivity main = myTab(me);
		tap(main, R.id.tm_my_v2_12);
		Activity settings = follow();
		tap(settings, R.id.my_setting_09);
		Activity collects = follow();
		ListView list = (ListView) collects.findViewById(R.id.lv_collects);
		waitFor(() -> list.getAdapter().getCount() > 0);
		assertEquals(1, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		// The name cell can hold more than one line, and only the first line is the username.
		assertEquals("收藏的人", ((TextView) row.findViewById(R.id.tv_username)).getText().toString().split("\n")[0]);
		Button button = (Button) row.findViewById(R.id.btn_addservice);
		assertEquals("个人资料", button.getText().toString());

		button.performClick();
		Activity theirs = follow();
		assertEquals(TMNormal_OtherHomeActivity.class, theirs.getClass());
		assertEquals(otherId, theirs.getIntent().getStringExtra("data"));
		// The row's own item click is checked separately from the button, on the same row view.
		list.performItemClick(row, 0, 0);
		assertEquals(otherId, follow().getIntent().getStringExtra("data"));
	}
}
