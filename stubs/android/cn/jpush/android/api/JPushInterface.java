// Stands in for JPush's push service client: no messages come; it keeps, in memory, whether push
// was started and is stopped or resumed, the alias, and whether the app is in the foreground.
package cn.jpush.android.api;

import java.util.Set;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class JPushInterface {

	private static boolean stopped;
	private static boolean resumed;
	private static String alias;

	private JPushInterface() {
	}

	/** Nothing is logged here either way. */
	public static void setDebugMode(boolean debug) {
	}

	/** Push starts running. */
	public static void init(Context context) {
		stopped = false;
	}

	public static void stopPush(Context context) {
		stopped = true;
	}

	public static void resumePush(Context context) {
		stopped = false;
	}

	public static boolean isPushStopped(Context context) {
		return stopped;
	}

	/** Keeps the alias and answers the callback with 0 (done) on the main thread. */
	public static void setAlias(Context context, final String newAlias, final TagAliasCallback callback) {
		alias = newAlias;
		if (callback != null) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				public void run() {
					callback.gotResult(0, newAlias, (Set<String>) null);
				}
			});
		}
	}

	public static String getAlias() {
		return alias;
	}

	/** A screen of the app comes to the front. */
	public static void onResume(Context context) {
		resumed = true;
	}

	/** A screen of the app leaves the front. */
	public static void onPause(Context context) {
		resumed = false;
	}

	public static boolean isResumed() {
		return resumed;
	}
}
