/*
 * Writes debug-only log lines under three tags, each gated by TMCommon.isDebug(), and shows
 * toasts. The toast helpers use the application instance as Context, so callers need not pass one.
 */
package com.taldedor.utils;

import android.util.Log;
import android.widget.Toast;

import com.taldedor.aplication.TMAppAplication;

public class TMLog {
	private static final String tmLog_actionTag = "action";
	private static final String tmLog_request = "request";
	private static final String tmLog_db = "kn_db";

	/**
	 * 私有的默认构造子，保证不能new
	 */
	private TMLog() {
		// Throwing here also stops instantiation through reflection.
		throw new UnsupportedOperationException("cannot be instantiated");
	}

	public static void action(String msg) {
		if (TMCommon.isDebug()) {
			Log.i(tmLog_actionTag, "action: ~~~~~~~~" + msg);
		}
	}

	public static void db(String msg) {
		if (TMCommon.isDebug()) {
			Log.i(tmLog_db, "db: ~~~~~~~~" + msg);
		}
	}

	public static void request(String msg) {
		if (TMCommon.isDebug()) {
			Log.i(tmLog_request, "request: ~~~~~~~~" + msg);
		}
	}

	/**
	 * 显示toast
	 * 
	 * @param text
	 *            内容
	 * @param time
	 *            时长
	 */
	public static void showToast(String text, int time) {
		// Toast.makeText needs a thread with a Looper, so call it from the main thread.
		Toast.makeText(TMAppAplication.getInstance(), text, time).show();
	}

	/**
	 * 显示toast
	 * 
	 * @param text
	 *            内容
	 */
	public static void showToast(String text) {
		// Defaults the duration to Toast.LENGTH_LONG.
		showToast(text, Toast.LENGTH_LONG);
	}
}
