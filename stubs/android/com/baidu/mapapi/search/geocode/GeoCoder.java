// Stands in for the Baidu map SDK's GeoCoder (an address service). It asks nothing outside: a reverse
// lookup answers, on the main thread, with the coordinates themselves as the address text,
// "latitude,longitude" with six decimals.
package com.baidu.mapapi.search.geocode;

import java.util.Locale;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

public class GeoCoder {

	private OnGetGeoCoderResultListener listener;
	private boolean destroyed;

	private GeoCoder() {
	}

	public static GeoCoder newInstance() {
		return new GeoCoder();
	}

	public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
		this.listener = listener;
	}

	/** Returns false when there is nothing to look up or the coder is destroyed. */
	public boolean reverseGeoCode(ReverseGeoCodeOption option) {
		final LatLng point = option.location;
		if (destroyed || point == null) {
			return false;
		}
		final String address = String.format(Locale.US, "%.6f,%.6f", point.latitude, point.longitude);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (!destroyed && listener != null) {
					listener.onGetReverseGeoCodeResult(new ReverseGeoCodeResult(point, address));
				}
			}
		});
		return true;
	}

	public void destroy() {
		destroyed = true;
	}
}
