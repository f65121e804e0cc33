package com.taldedor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evlavex.tools.KNMd5;
import com.taldedor.aplication.TMUserDefault;
import com.taldedor.ui.activity.LoginActivity;
import com.taldedor.ui.activity.TMMainActivity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.json.JSONException;
import org.json.JSONObject;

import org.junit.After;
import org.junit.Assert;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import taldedor.server.TMServer;

/** Runs the app under Robolectric against the server stand-in, which starts once for all tests. */
@RunWith(RobolectricTestRunner.class)
public abstract class TMTestBase {

	protected static final TMServer server = startServer();

	private static TMServer startServer() {
		try {
			TMServer started = new TMServer().start(0);
			System.setProperty("taldedor.server", started.url());
			return started;
		} catch (java.io.IOException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Each test runs the app as a process of its own: the app's process-wide singletons go with
	 * it, so the next test's Application makes them anew.
	 */
	@After
	public void endProcess() throws ReflectiveOperationException {
		settle(); // the answers still on their way arrive in this test, not the next
		String[][] singletons = { { "com.taldedor.aplication.TMUserDefault", "instance" },
				{ "com.taldedor.utils.TMDao", "instance" },
				{ "com.lidroid.xutils.util.CheckVersionUtils", "checkVersionUtils" } };
		for (String[] singleton : singletons) {
			java.lang.reflect.Field field = Class.forName(singleton[0]).getDeclaredField(singleton[1]);
			field.setAccessible(true);
			field.set(null, null);
		}
	}

	/** Lets the main looper run until the condition holds, the app's requests answering meanwhile. */
	protected static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				Assert.fail("timed out waiting");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** Lets pending requests answer. */
	protected static void settle() {
		for (int i = 0; i < 15; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static <T extends Activity> T start(Class<T> type) {
		return start(type, new Intent(RuntimeEnvironment.getApplication(), type));
	}

	protected static <T extends Activity> T start(Class<T> type, Intent intent) {
		ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
		return controller.get();
	}

	/** The activity the app asked to start last, now started. */
	protected static Activity follow() {
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		Assert.assertNotNull("no activity started", next);
		try {
			@SuppressWarnings("unchecked")
			Class<Activity> type = (Class<Activity>) Class.forName(next.getComponent().getClassName());
			return start(type, next);
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	protected static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	protected static void tap(Activity activity, int id) {
		View view = activity.findViewById(id);
		Assert.assertTrue(view.performClick());
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static final AtomicInteger phones = new AtomicInteger();

	/**
	 * Arranges a test straight on the server stand-in, outside the app: posts form fields
	 * (name, value, …) to a path and answers the envelope.
	 */
	protected static JSONObject post(String path, String... fields) {
		try {
			StringBuilder form = new StringBuilder();
			for (int i = 0; i < fields.length; i += 2) {
				form.append(i == 0 ? "" : "&").append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], "UTF-8"));
			}
			HttpURLConnection conn = (HttpURLConnection) new URL(server.url() + path).openConnection();
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			try (OutputStream out = conn.getOutputStream()) {
				out.write(form.toString().getBytes("UTF-8"));
			}
			try (InputStream in = conn.getInputStream()) {
				ByteArrayOutputStream body = new ByteArrayOutputStream();
				in.transferTo(body);
				return new JSONObject(body.toString("UTF-8"));
			}
		} catch (IOException | JSONException e) {
			throw new RuntimeException(e);
		}
	}

	/** A new account on the server stand-in, signed up outside the app; answers its phone (password 123456). */
	protected static String newUser(String nickname) {
		String phone = String.format("1390000%04d", phones.incrementAndGet());
		post("Home/Tools/verificationcode", "phone", phone);
		post("Home/Tools/checkcode", "phone", phone, "code", server.lastSmsCode(phone));
		post("Home/User/sigin", "phone", phone, "password", KNMd5.MD5("123456"), "username", nickname);
		return phone;
	}

	/** The id of an account, from a login outside the app. */
	protected static String userid(String phone) {
		return post("Home/User/login", "username", phone, "password", KNMd5.MD5("123456")).optJSONObject("data").optString("userid");
	}

	/** Logs in through the app's login screen. */
	protected static void login(String phone, String password) {
		LoginActivity login = start(LoginActivity.class);
		type(login, R.id.login_et_username, phone);
		type(login, R.id.login_et_password, password);
		tap(login, R.id.btn_login);
		waitFor(() -> TMUserDefault.getInstance().isLogin() && phone.equals(TMUserDefault.getInstance().getPhone()));
	}

	/** Logs in through the app, then opens the main screen on its My tab. */
	protected static TMMainActivity myTab(String phone) {
		login(phone, "123456");
		while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null);
		TMMainActivity main = start(TMMainActivity.class);
		settle();
		tap(main, R.id.btn_myaccount);
		settle();
		return main;
	}
}
