package com.taldedor.stubs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.kbeanie.imagechooser.api.ChooserType;
import com.tools.ShareTools;
import com.kbeanie.imagechooser.api.ChosenImage;
import com.kbeanie.imagechooser.api.ImageChooserListener;
import com.kbeanie.imagechooser.api.ImageChooserManager;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.pingplusplus.android.PaymentActivity;
import com.taldedor.entity.TMDBServices;

/** The stand-ins for outside libraries do their work on Android's own classes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StandInsTest {

	@After
	public void unpaid() {
		PaymentActivity.setResultForTests(null);
	}

	@Test
	public void dbUtilsSavesAndFindsByTheAnnotations() throws Exception {
		Application app = org.robolectric.RuntimeEnvironment.getApplication();
		String path = new File(app.getCacheDir(), "test.db").getPath();
		DbUtils db = DbUtils.create(app, path);
		assertSame(db, DbUtils.create(app, path));
		db.deleteAll(TMDBServices.class);
		List<TMDBServices> list = new ArrayList<TMDBServices>();
		for (String code : new String[] { "01005", "01006" }) {
			TMDBServices s = new TMDBServices();
			s.setBigpositioncode("01");
			s.setSmallpositioncode(code);
			s.setSmallposition("name " + code);
			list.add(s);
		}
		db.saveAll(list);
		TMDBServices found = db.findFirst(Selector.from(TMDBServices.class).where("smallpositioncode", "=", "01006"));
		assertEquals("name 01006", found.getSmallposition());
		assertTrue(found.getId() > 0);
		assertNull(db.findFirst(Selector.from(TMDBServices.class).where("smallpositioncode", "=", "x' or '1'='1")));
		Cursor c = db.execQuery("select * from tob_positionproject group by bigpositioncode");
		assertEquals(1, c.getCount());
		c.close();
	}

	public static class Screen extends Activity {
		@ViewInject(42)
		TextView label;
	}

	@Test
	public void viewUtilsFillsAnnotatedFields() {
		Screen screen = Robolectric.buildActivity(Screen.class).create().get();
		FrameLayout root = new FrameLayout(screen);
		TextView label = new TextView(screen);
		label.setId(42);
		root.addView(label);
		screen.setContentView(root);
		ViewUtils.inject(screen);
		assertSame(label, screen.label);
		Screen holder = new Screen();
		ViewUtils.inject(holder, root);
		assertSame(label, holder.label);
	}

	@Test
	public void imageChooserCopiesThePickedPicture() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).create().get();
		ImageChooserManager manager = new ImageChooserManager(activity, ChooserType.REQUEST_PICK_PICTURE, true);
		final ChosenImage[] chosen = new ChosenImage[1];
		manager.setImageChooserListener(new ImageChooserListener() {
			public void onImageChosen(ChosenImage image) {
				chosen[0] = image;
			}

			public void onError(String reason) {
				throw new AssertionError(reason);
			}
		});
		manager.choose();
		Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, started.getAction());
		File picture = new File(activity.getCacheDir(), "picked.jpg");
		FileOutputStream out = new FileOutputStream(picture);
		out.write(new byte[] { 1, 2, 3 });
		out.close();
		manager.submit(ChooserType.REQUEST_PICK_PICTURE, new Intent().setData(Uri.fromFile(picture)));
		assertNotNull(chosen[0]);
		File copy = new File(chosen[0].getFilePathOriginal());
		assertTrue(copy.getPath().startsWith(activity.getFilesDir().getPath()));
		assertEquals(3, copy.length());
	}

	@Test
	public void paymentAnswersUnpaidUnlessATestSaysPaid() {
		Intent intent = new Intent().putExtra(PaymentActivity.EXTRA_CHARGE, "{\"id\":\"ch_1\"}");
		PaymentActivity unpaid = Robolectric.buildActivity(PaymentActivity.class, intent).create().get();
		assertEquals(Activity.RESULT_OK, shadowOf(unpaid).getResultCode());
		assertEquals("cancel", shadowOf(unpaid).getResultIntent().getStringExtra("pay_result"));
		assertTrue(unpaid.isFinishing());

		PaymentActivity.setResultForTests("success");
		PaymentActivity paid = Robolectric.buildActivity(PaymentActivity.class, intent).create().get();
		assertEquals("success", shadowOf(paid).getResultIntent().getStringExtra("pay_result"));
		assertEquals("{\"id\":\"ch_1\"}", PaymentActivity.getLastCharge());
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void wechatSignInAndShareAnswerTheListener() {
		Application app = org.robolectric.RuntimeEnvironment.getApplication();
		final List<HashMap<String, Object>> results = new ArrayList<HashMap<String, Object>>();
		PlatformActionListener listener = new PlatformActionListener() {
			public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
				results.add(result);
			}

			public void onError(Platform platform, int action, Throwable throwable) {
			}

			public void onCancel(Platform platform, int action) {
			}
		};
		Platform wechat = ShareSDK.getPlatform(app, Wechat.NAME);
		wechat.setPlatformActionListener(listener);
		wechat.showUser(null);
		ShadowLooper.idleMainLooper();
		assertTrue(wechat.isAuthValid());
		assertEquals(wechat.getDb().getUserId(), results.get(0).get("id"));

		HashMap<String, String> map = new HashMap<String, String>();
		map.put("title", "t");
		map.put("url", "http://share.example/1");
		ShareTools.callBack = listener;
		ShareTools.showShares(app, false, Wechat.NAME, false, map, 0);
		ShadowLooper.idleMainLooper();
		List<HashMap<String, Object>> shared = wechat.getShared();
		assertEquals("http://share.example/1", shared.get(shared.size() - 1).get("url"));
		assertEquals(2, results.size());
	}

	@Test
	public void reverseGeocodeEchoesTheCoordinates() {
		final String[] address = new String[1];
		GeoCoder coder = GeoCoder.newInstance();
		coder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
			public void onGetGeoCodeResult(GeoCodeResult result) {
			}

			public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
				address[0] = result.getAddress();
			}
		});
		coder.reverseGeoCode(new ReverseGeoCodeOption().location(new LatLng(34.26, 108.94)));
		ShadowLooper.idleMainLooper();
		assertEquals("34.260000,108.940000", address[0]);
	}
}
