/*
 * Checks identity verification from the profile editor. A real name and three photos, each picked
 * into its own slot and uploaded, are sent together; afterwards the server's authenticationid is 1
 * and the editor shows verification in progress with its button disabled. The second test checks
 * the refusals for a missing name and for a slot whose upload was refused. The third checks that a
 * photo returned after the screen is made again lands in the slot that asked for it. Progress is
 * read from the activity's qnKey map, which gains one entry per finished upload. Native graphics
 * mode lets the picked pictures be handled as real bitmaps.
 */
package com.taldedor.ui.activity.my;

import static com.taldedor.ui.activity.my.TMMy_MyHomeEditActivityTest.pickPicture;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.taldedor.R;
import com.taldedor.TMTestBase;
import com.taldedor.ui.activity.TMMainActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Identity verification, a real name and three uploaded photos sent with approve. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TMMy_UserAuthActivityTest extends TMTestBase {

	@Test
	public void nameAndThreePhotosAreSentForVerification() throws Exception {
		String phone = newUser("小冯");
		TMMainActivity main = myTab(phone);
		tap(main, R.id.tm_my_v2_01);
		TMMy_MyHomeEditActivity edit = (TMMy_MyHomeEditActivity) follow();
		settle();
		assertEquals("未认证", text(edit, R.id.tv_user_auth));
		tap(edit, R.id.btn_user_to_auth);
		TMMy_UserAuthActivity auth = (TMMy_UserAuthActivity) follow();
		type(auth, R.id.tv_name, "冯小明");
		// The three slot views in order; index i maps to slot number i + 1.
		int[] slots = { R.id.erqewqe, R.id.erqewqe2, R.id.erqewqe3 };
		for (int i = 0; i < 3; i++) {
			final int n = i + 1;
			tap(auth, slots[i]);
			// The colour is 0x102030 times the slot number, so it is 0x102030, 0x204060 and
			// 0x306090, and each picked picture differs.
			pickPicture(auth, 0x102030 * n);
			// Uploads finish asynchronously, so each slot waits until qnKey holds n entries before
			// the next slot is tapped.
			waitFor(() -> auth.qnKey.size() == n);
		}
		tap(auth, R.id.btn_done);
		settle();
		assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
		assertTrue(auth.isFinishing());
		JSONObject me = post("Home/User/userinfo", "userid", userid(phone)).getJSONObject("data");
		// authenticationid becomes 1 once the request is sent; the refusal test expects it to stay
		// 0.
		assertEquals("1", me.getString("authenticationid"));
		tap(main, R.id.tm_my_v2_01);
		Activity again = follow();
		settle();
		// The editor opened again shows 认证中 (verifying) and disables the verify button.
		assertEquals("认证中", text(again, R.id.tv_user_auth));
		assertFalse(again.findViewById(R.id.btn_user_to_auth).isEnabled());
	}

	/** No name, a photo missing, or a photo whose upload is refused: the form says so and nothing is sent. */
	@Test
	public void missingNameOrPhotoOrARefusedUploadSendsNothing() throws Exception {
		String phone = newUser("小陈");
		TMMainActivity main = myTab(phone);
		tap(main, R.id.tm_my_v2_01);
		Activity edit = follow();
		settle();
		tap(edit, R.id.ll_user_auth);
		TMMy_UserAuthActivity auth = (TMMy_UserAuthActivity) follow();
		tap(auth, R.id.btn_done);
		// The name is checked before the photos, so the empty name is reported first.
		assertEquals("用户真是姓名不能为空", dialogText());
		type(auth, R.id.tv_name, "陈小红");
		tap(auth, R.id.erqewqe);
		pickPicture(auth, 0x405060);
		waitFor(() -> auth.qnKey.size() == 1);
		tap(auth, R.id.erqewqe2);
		pickPicture(auth, 0x708090);
		waitFor(() -> auth.qnKey.size() == 2);
		// The third photo is picked while uploads are refused, so qnKey stays at the two earlier
		// entries.
		TMMy_MyHomeEditActivityTest.refusedUpload(() -> {
			tap(auth, R.id.erqewqe3);
			pickPicture(auth, 0xa0b0c0);
			settle();
		});
		assertEquals(2, auth.qnKey.size());
		tap(auth, R.id.btn_done);
		// With one slot empty the form asks for complete photos, and the server's authenticationid
		// stays 0.
		assertEquals("请完善您的照片信息", dialogText());
		settle();
		assertEquals("0", post("Home/User/userinfo", "userid", userid(phone)).getJSONObject("data").getString("authenticationid"));
	}

	/** A photo taken while the system makes the screen again fills the slot it was taken for. */
	@Test
	public void photoTakenWhileTheScreenIsMadeAgainFillsItsSlot() throws Exception {
		login(newUser("小杨"), "123456");
		// The screen is built directly after login, not through the editor, so only the recreation
		// path is exercised.
		ActivityController<TMMy_UserAuthActivity> screen = Robolectric.buildActivity(TMMy_UserAuthActivity.class).setup();
		tap(screen.get(), R.id.erqewqe2);
		TMMy_UserAuthActivity auth = TMMy_MyHomeEditActivityTest.takePhotoWhileRecreated(screen, 0x99cc33);
		waitFor(() -> auth.qnKey.size() == 1);
		// The map is keyed by slot number: the second slot view gives key 2.
		assertTrue(auth.qnKey.containsKey(2));
	}

	/**
	 * Reads the message view of the latest dialog, as the settings test does.
	 */
	static String dialogText() {
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.id_tv_msg)).getText().toString();
	}
}
