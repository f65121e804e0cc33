/*
 * Each request's fields are copied and the common fields added, then onStart runs on the main
 * thread and the form is sent on a pooled thread. When the send ends, exactly one of onFailure,
 * onSuccess or onFailedResult is posted back through a shared main-thread Handler. The executor
 * and that Handler are static and shared by all requests.
 */
package com.taldedor.web;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.taldedor.aplication.TMUserDefault;

/**
 * 异步表单 POST (application/x-www-form-urlencoded, UTF-8)，回调在主线程执行。
 * 每个请求另带上 TMUserDefault 的公共参数 (userid, esb, ver, dpi, pushid, procode, coords)，
 * 调用者已放入的参数不覆盖。
 */
public class HttpManager {

	private static final String CODE_SUCCESS = "2000";
	private static final int TIMEOUT = 15000;

	/**
	 * A cached pool starts a new thread whenever none is idle, so requests run in parallel and
	 * their callbacks may come back in any order.
	 */
	private static final ExecutorService executor = Executors.newCachedThreadPool();
	private static Handler handler;

	/**
	 * Synchronized, so two threads posting at once still create only one Handler bound to the main
	 * looper.
	 */
	private static synchronized Handler getHandler() {
		if (handler == null) {
			handler = new Handler(Looper.getMainLooper());
		}
		return handler;
	}

	public static <T> void post(final BaseRequest request, final BaseCallback<T> callback) {
		final Handler main = getHandler();
		// The copy keeps the common fields out of the request's own map and gives the worker a map
		// that no other caller holds.
		final Map<String, String> params = new LinkedHashMap<String, String>(request.getEntity());
		addCommonParams(params);
		final Runnable start = new Runnable() {
			@Override
			public void run() {
				callback.onStart();
				executor.execute(new Runnable() {
					@Override
					public void run() {
						send(request.getUrl(), params, callback, main);
					}
				});
			}
		};
		// onStart has to run on the main thread before the send is queued; from any other thread
		// the whole step is posted, so onStart still comes first.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			start.run();
		} else {
			main.post(start);
		}
	}

	private static void addCommonParams(Map<String, String> params) {
		TMUserDefault user = TMUserDefault.getInstance();
		putIfAbsent(params, "userid", user.getUserid());
		putIfAbsent(params, "esb", user.getEsb());
		putIfAbsent(params, "ver", user.getVer());
		putIfAbsent(params, "dpi", user.getDpi());
		putIfAbsent(params, "pushid", user.getPushid());
		putIfAbsent(params, "procode", user.getProcode());
		putIfAbsent(params, "coords", user.getCoords());
	}

	private static void putIfAbsent(Map<String, String> params, String key, String value) {
		// The caller's own value wins, and a null common value is left out of the form.
		if (value != null && !params.containsKey(key)) {
			params.put(key, value);
		}
	}

	private static <T> void send(String url, Map<String, String> params, final BaseCallback<T> callback, Handler main) {
		String body;
		try {
			body = postForm(url, params);
		} catch (final Exception e) {
			main.post(new Runnable() {
				@Override
				public void run() {
					callback.onFailure(new HttpException(e), String.valueOf(e.getMessage()));
				}
			});
			return;
		}
		final BaseResponse<T> response;
		try {
			response = new BaseResponse<T>(body);
		} catch (final JSONException e) {
			main.post(new Runnable() {
				@Override
				public void run() {
					callback.onFailure(new HttpException(e), String.valueOf(e.getMessage()));
				}
			});
			return;
		}
		main.post(new Runnable() {
			@Override
			public void run() {
				// Only the exact string 2000 counts as success, and any other code, an empty one
				// included, goes to onFailedResult with the server's info.
				if (CODE_SUCCESS.equals(response.getCode())) {
					callback.onSuccess(response);
				} else {
					callback.onFailedResult(response.getInfo());
				}
			}
		});
	}

	private static String postForm(String url, Map<String, String> params) throws IOException {
		StringBuilder form = new StringBuilder();
		for (Map.Entry<String, String> e : params.entrySet()) {
			if (form.length() > 0) {
				form.append('&');
			}
			form.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
		}
		byte[] out = form.toString().getBytes("UTF-8");
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			// Fixed-length mode sends the byte count first, which is why the whole form is encoded
			// before connecting.
			conn.setFixedLengthStreamingMode(out.length);
			OutputStream os = conn.getOutputStream();
			try {
				os.write(out);
			} finally {
				os.close();
			}
			int status = conn.getResponseCode();
			if (status < 200 || status >= 300) {
				throw new IOException("HTTP " + status + " " + url);
			}
			InputStream in = conn.getInputStream();
			try {
				ByteArrayOutputStream buf = new ByteArrayOutputStream();
				byte[] b = new byte[4096];
				int n;
				while ((n = in.read(b)) != -1) {
					buf.write(b, 0, n);
				}
				// The body is buffered whole and decoded as UTF-8, whatever charset the reply
				// declares.
				return new String(buf.toByteArray(), "UTF-8");
			} finally {
				in.close();
			}
		} finally {
			conn.disconnect();
		}
	}
}
