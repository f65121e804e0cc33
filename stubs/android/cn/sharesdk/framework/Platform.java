// Stands in for ShareSDK's Platform (share and sign-in services). Nothing leaves the device: a share is
// kept in getShared() and completes; a sign-in (showUser) makes a local user with a random id, not
// taken from any account, and completes with its "id" and "name". The listener is answered on the
// main thread.
package cn.sharesdk.framework;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import android.os.Handler;
import android.os.Looper;

public class Platform {

	public static final int ACTION_USER_INFOR = 8;
	public static final int ACTION_SHARE = 9;

	private final String name;
	private final PlatformDb db = new PlatformDb();
	private final List<HashMap<String, Object>> shared = new ArrayList<HashMap<String, Object>>();
	private PlatformActionListener listener;

	Platform(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public boolean isAuthValid() {
		return db.userId != null;
	}

	public PlatformDb getDb() {
		return db;
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	/** Whether to sign in through the platform's app or a web page: both are the same here. */
	public void SSOSetting(boolean disable) {
	}

	/** Signs in when needed and answers with the user's details. */
	public void showUser(String account) {
		if (db.userId == null) {
			db.userId = "local-" + UUID.randomUUID().toString();
			db.userName = name + " user";
		}
		final HashMap<String, Object> result = new HashMap<String, Object>();
		result.put("id", db.userId);
		result.put("name", db.userName);
		answer(ACTION_USER_INFOR, result);
	}

	/** Keeps what is shared and answers that it was shared. */
	public void share(HashMap<String, Object> params) {
		synchronized (shared) {
			shared.add(new HashMap<String, Object>(params));
		}
		answer(ACTION_SHARE, new HashMap<String, Object>());
	}

	/** Everything shared on this platform, oldest first. */
	public List<HashMap<String, Object>> getShared() {
		synchronized (shared) {
			return new ArrayList<HashMap<String, Object>>(shared);
		}
	}

	private void answer(final int action, final HashMap<String, Object> result) {
		final PlatformActionListener to = listener;
		if (to != null) {
			post(new Runnable() {
				public void run() {
					to.onComplete(Platform.this, action, result);
				}
			});
		}
	}

	private static void post(Runnable r) {
		new Handler(Looper.getMainLooper()).post(r);
	}

	@Override
	public String toString() {
		return name;
	}
}
