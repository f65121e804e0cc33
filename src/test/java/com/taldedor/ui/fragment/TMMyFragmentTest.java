/*
 * Checks the My tab for a freshly made user. The test first stores a gender, a birthdate and a
 * head image through the server, then opens the tab logged in as that user. It checks the name,
 * the gender-and-age text and that the avatar loads. It then taps each listed entry in turn and
 * checks which screen each one starts and, for two of them, the invite code they pass.
 */
package com.taldedor.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldedor.R;
import com.taldedor.TMTestBase;
import com.taldedor.ui.activity.TMMainActivity;
import com.taldedor.ui.activity.my.TMMy_InviteActivity;
import com.taldedor.ui.activity.my.TMMy_MyBankActivity;
import com.taldedor.ui.activity.my.TMMy_MyHomeActivity;
import com.taldedor.ui.activity.my.TMMy_MyHomeEditActivity;
import com.taldedor.ui.activity.my.TMMy_MyLookedActivity;
import com.taldedor.ui.activity.my.TMMy_MyVIPActivity;
import com.taldedor.ui.activity.my.TMMy_SettingActivity;
import com.taldedor.ui.activity.my.TMMy_Skill;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The My tab shows who is logged in and leads to each of its screens. */
public class TMMyFragmentTest extends TMTestBase {

	@Test
	public void myTabShowsNameAgeAvatarAndOpensEachScreen() {
		String phone = newUser("小林");
		String userid = userid(phone);
		// A birthdate of January 1 of the year thirty years back makes the age exactly 30 on any
		// day of the current year: for year Y the date sent is (Y-30)-01-01.
		int year = java.util.Calendar.getInstance().get(java.util.Calendar.YEAR);
		post("Home/User/modifyuserinfo", "userid", userid, "gender", "男", "birthdate", (year - 30) + "-01-01", "headimage", "seed/head2.png");
		TMMainActivity main = myTab(phone);
		// If no TMMyFragment is attached, my stays null and the lookups below throw.
		View my = null;
		for (Fragment f : main.getSupportFragmentManager().getFragments())
			if (f instanceof TMMyFragment)
				my = f.getView();
		assertEquals("小林", ((TextView) my.findViewById(R.id.tv_usename)).getText().toString());
		assertEquals("男  30岁", ((TextView) my.findViewById(R.id.tv_age)).getText().toString());
		final ImageView head = (ImageView) my.findViewById(R.id.iv_userhead);
		waitFor(() -> head.getDrawable() != null);

		// entries and screens are parallel arrays, paired by index; both must keep the same length
		// and order.
		int[] entries = { R.id.tm_my_v2_00, R.id.tm_my_v2_01, R.id.tm_my_v2_02, R.id.tm_my_v2_03, R.id.tm_my_v2_04, R.id.tm_my_v2_05,
				R.id.tm_my_v2_08, R.id.tm_my_v2_12 };
		Class<?>[] screens = { TMMy_MyHomeActivity.class, TMMy_MyHomeEditActivity.class, TMMy_Skill.class, TMMy_MyVIPActivity.class,
				TMMy_MyBankActivity.class, TMMy_InviteActivity.class, TMMy_MyLookedActivity.class, TMMy_SettingActivity.class };
		for (int i = 0; i < entries.length; i++) {
			tap(main, entries[i]);
			// Taking the next start from the application's queue removes it, so each pass checks
			// only the start caused by its own tap.
			Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			assertNotNull(next);
			assertEquals(screens[i].getName(), next.getComponent().getClassName());
			// Index 0 (TMMy_MyHomeActivity) and index 5 (TMMy_InviteActivity) must carry yqCode
			// built as "TM" followed by the user id.
			if (i == 0 || i == 5)
				assertEquals("TM" + userid, next.getStringExtra("yqCode"));
		}
	}
}
