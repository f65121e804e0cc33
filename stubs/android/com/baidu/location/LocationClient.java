// Stands in for the Baidu location SDK's LocationClient (a location device). It has no receiver:
// start() delivers no fix, unless the system property taldedor.location holds one as
// "latitude,longitude[,accuracy in metres]"; that fix is then delivered once per start(), on the
// main thread, as it is given (no change of coordinate system).
package com.baidu.location;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class LocationClient {

	public static final String PROPERTY = "taldedor.location";

	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();
	private boolean started;

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public LocationClientOption getLocOption() {
		return option;
	}

	public void start() {
		started = true;
		final BDLocation fix = fix();
		if (fix == null) {
			return;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (!started) {
					return;
				}
				for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
					listener.onReceiveLocation(fix);
				}
			}
		});
	}

	public void stop() {
		started = false;
	}

	public boolean isStarted() {
		return started;
	}

	private static BDLocation fix() {
		String value = System.getProperty(PROPERTY);
		if (value == null || value.trim().length() == 0) {
			return null;
		}
		String[] parts = value.split(",");
		try {
			double latitude = Double.parseDouble(parts[0].trim());
			double longitude = Double.parseDouble(parts[1].trim());
			float radius = parts.length > 2 ? Float.parseFloat(parts[2].trim()) : 0f;
			return new BDLocation(latitude, longitude, radius);
		} catch (RuntimeException e) {
			throw new IllegalArgumentException(PROPERTY + "=" + value + " is not latitude,longitude[,accuracy]", e);
		}
	}
}
