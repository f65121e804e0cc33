package com.taldedor.ui.activity.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.taldedor.R;
import com.taldedor.TMTestBase;
import com.taldedor.ui.activity.TMMainActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Random;

import javax.imageio.ImageIO;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Editing my profile, saved with modifyuserinfo and shown again on my page. Pictures decode natively. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TMMy_MyHomeEditActivityTest extends TMTestBase {

	/** Taps the row of the list that shows the text. */
	static void choose(AdapterView<?> list, String text) {
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			if (String.valueOf(list.getAdapter().getItem(i)).contains(text)) {
				list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
				return;
			}
		throw new AssertionError("no " + text);
	}

	static AdapterView<?> dialogList(int id) {
		return (AdapterView<?>) ShadowDialog.getLatestDialog().findViewById(id);
	}

	/** Hands the child's result back to the screen that started it. */
	static void back(Activity parent, Activity child) {
		assertTrue(child.isFinishing());
		shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
		settle();
	}

	/** Picks a small PNG of one colour from the gallery through the app's picture dialog (album button). */
	static void pickPicture(Activity activity, int rgb) {
		pickPicture(activity, picture(8, null, rgb));
	}

	/** Picks the picture, as a PNG, from the gallery through the app's picture dialog. */
	static void pickPicture(Activity activity, BufferedImage img) {
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_choose1).performClick();
		Intent gallery = shadowOf(activity).getNextStartedActivityForResult().intent;
		try {
			File png = File.createTempFile("pick", ".png");
			ImageIO.write(img, "png", png);
			shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	/** A square picture of one colour, or of black and white dots at random (noise not null). */
	static BufferedImage picture(int size, Random noise, int rgb) {
		BufferedImage img = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
		for (int i = 0; i < size * size; i++)
			img.setRGB(i % size, i / size, noise == null ? rgb : noise.nextBoolean() ? 0xffffff : 0);
		return img;
	}

	/**
	 * Takes a photo with the camera button of the app's picture dialog; the system makes the screen
	 * again while the camera is open, and the camera answers the new one. Answers the new screen.
	 */
	static <T extends Activity> T takePhotoWhileRecreated(ActivityController<T> screen, int rgb) throws IOException {
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_choose2).performClick();
		Intent camera = shadowOf(screen.get()).getNextStartedActivityForResult().intent;
		String name = ((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getLastPathSegment();
		ImageIO.write(picture(8, null, rgb), "png", new File(screen.get().getFilesDir(), "imagechooser/" + name));
		screen.recreate();
		shadowOf(screen.get()).receiveResult(camera, Activity.RESULT_OK, null);
		return screen.get();
	}

	/** Runs the steps with uploads sent to a host that refuses them (401, as Qiniu refuses a bad token). */
	static void refusedUpload(Runnable steps) throws IOException {
		HttpServer host = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		host.createContext("/", ex -> {
			ex.getRequestBody().readAllBytes();
			byte[] body = "{\"error\":\"expired token\"}".getBytes();
			ex.getResponseHeaders().set("X-Reqid", "refused");
			ex.sendResponseHeaders(401, body.length);
			ex.getResponseBody().write(body);
			ex.close();
		});
		host.start();
		String real = System.getProperty("taldedor.server");
		System.setProperty("taldedor.server", "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + host.getAddress().getPort() + "/");
		try {
			steps.run();
		} finally {
			System.setProperty("taldedor.server", real);
			host.stop(0);
		}
	}

	static void waitToast(String text) {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void editedProfileIsSavedAndShownOnMyPage() throws Exception {
		String phone = newUser("小周");
		TMMainActivity main = myTab(phone);
		tap(main, R.id.tm_my_v2_01);
		TMMy_MyHomeEditActivity edit = (TMMy_MyHomeEditActivity) follow();
		settle();

		type(edit, R.id.tv_my_home_edit_01, "周周");
		tap(edit, R.id.v_my_home_edit_02);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_choose2).performClick();
		tap(edit, R.id.v_my_home_edit_03);
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		date.updateDate(1995, 5, 20);
		date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		tap(edit, R.id.v_my_home_edit_04);
		choose(dialogList(R.id.listView_left), "陕西省");
		choose(dialogList(R.id.listView_right), "咸阳");
		tap(edit, R.id.v_my_home_edit_07);
		choose(dialogList(R.id.listView_left), "北京市");
		choose(dialogList(R.id.listView_right), "北京");
		type(edit, R.id.tv_my_home_edit_05, "170");
		type(edit, R.id.tv_my_home_edit_06, "60");

		tap(edit, R.id.v_my_home_edit_08);
		Activity job = follow();
		choose((AdapterView<?>) job.findViewById(R.id.sv_chooseview), "学生");
		tap(job, R.id.btn_done);
		back(edit, job);
		tap(edit, R.id.v_my_home_edit_11);
		Activity goodAt = follow();
		type(goodAt, R.id.et_customtext, "画画");
		choose((AdapterView<?>) goodAt.findViewById(R.id.sv_chooseview), "摄影");
		tap(goodAt, R.id.btn_done);
		back(edit, goodAt);
		tap(edit, R.id.v_my_home_edit_12);
		Activity contact = follow();
		type(contact, R.id.tv_phone, "13912345678");
		type(contact, R.id.tv_chat, "zhou_wx");
		type(contact, R.id.tv_qq, "123456789");
		tap(contact, R.id.btn_chat);
		back(edit, contact);
		tap(edit, R.id.v_my_home_edit_13);
		Activity free = follow();
		AdapterView<?> grid = (AdapterView<?>) free.findViewById(R.id.sv_chooseview);
		grid.performItemClick(null, 4, 4);
		grid.performItemClick(null, 7, 7);
		tap(free, R.id.btn_done);
		back(edit, free);

		tap(edit, R.id.iv_user_header);
		pickPicture(edit, 0xff0000);
		waitToast("上传成功,点击完成保存修改");
		tap(edit, R.id.iv_add_image);
		pickPicture(edit, 0x00ff00);
		waitFor(() -> edit.localPicListKey.size() == 1);
		tap(edit, R.id.tv_top_rightbtn);
		waitFor(edit::isFinishing);
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());

		JSONObject saved = post("Home/User/userinfo", "userid", userid(phone)).getJSONObject("data");
		assertEquals("周周|女|1995-06-20|陕西省 咸阳|北京市 北京|170cm|60kg|学生|画画 摄影|周一全天;周二 下午;|13912345678|zhou_wx|123456789",
				String.join("|", saved.getString("username"), saved.getString("gender"), saved.getString("birthdate"), saved.getString("nativeplace"),
						saved.getString("address"), saved.getString("stature"), saved.getString("weight"), saved.getString("job"), saved.getString("goodat"),
						saved.getString("servetime"), saved.getString("phone"), saved.getString("weixin"), saved.getString("qq")));
		assertTrue(saved.getString("headimage").endsWith(edit.editPhotoStr));
		assertTrue(saved.getString("photo").endsWith(edit.localPicListKey.get(0)));

		tap(main, R.id.tm_my_v2_00);
		Activity home = follow();
		settle();
		assertTrue(text(home, R.id.tv_my_home_01).endsWith(",身高170cm,体重60kg,陕西省 咸阳人,现住北京市 北京,职位学生,擅长画画 摄影"));
		assertEquals("周一全天;周二 下午;", text(home, R.id.tv_my_home_04));
		assertEquals("13912345678", text(home, R.id.tv_phone));
		assertEquals(1, ((LinearLayout) home.findViewById(R.id.ll_user_photo)).getChildCount());
	}

	/** An avatar whose upload fails is not saved; a save the stand-in refuses (no name) adds no photo twice when made again. */
	@Test
	public void failedUploadAndRefusedSaveKeepTheProfileRight() throws Exception {
		String phone = newUser("小吴");
		TMMainActivity main = myTab(phone);
		tap(main, R.id.tm_my_v2_01);
		TMMy_MyHomeEditActivity edit = (TMMy_MyHomeEditActivity) follow();
		settle();
		refusedUpload(() -> {
			tap(edit, R.id.iv_user_header);
			pickPicture(edit, 0x0000ff);
			waitToast("上传失败,请稍后重试");
		});
		tap(edit, R.id.iv_add_image);
		pickPicture(edit, 0xffff00);
		waitFor(() -> edit.localPicListKey.size() == 1);
		type(edit, R.id.tv_my_home_edit_01, "");
		tap(edit, R.id.tv_top_rightbtn);
		settle();
		assertTrue(!edit.isFinishing());
		type(edit, R.id.tv_my_home_edit_01, "小吴");
		tap(edit, R.id.tv_top_rightbtn);
		waitFor(edit::isFinishing);
		JSONObject saved = post("Home/User/userinfo", "userid", userid(phone)).getJSONObject("data");
		assertEquals("小吴", saved.getString("username"));
		assertEquals("", saved.getString("headimage"));
		assertEquals(1, saved.getString("photo").split(";").length);
	}

	/** A large square photo (one that stays over 100 KB as JPEG at any quality) is shown and uploaded. */
	@Test
	public void largeSquarePhotoIsAdded() throws Exception {
		login(newUser("小郑"), "123456");
		TMMy_MyHomeEditActivity edit = start(TMMy_MyHomeEditActivity.class);
		tap(edit, R.id.iv_add_image);
		pickPicture(edit, picture(1000, new Random(7), 0));
		waitFor(() -> edit.localPicListKey.size() == 1);
	}

	/** A photo taken while the system makes the screen again goes to the album it was taken for. */
	@Test
	public void photoTakenWhileTheScreenIsMadeAgainIsAdded() throws Exception {
		login(newUser("小王"), "123456");
		ActivityController<TMMy_MyHomeEditActivity> screen = Robolectric.buildActivity(TMMy_MyHomeEditActivity.class).setup();
		tap(screen.get(), R.id.iv_add_image);
		TMMy_MyHomeEditActivity edit = takePhotoWhileRecreated(screen, 0x336699);
		waitFor(() -> edit.localPicListKey.size() == 1);
		assertNull(edit.editPhotoStr);
	}
}
