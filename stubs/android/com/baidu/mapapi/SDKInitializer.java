// Stands in for the Baidu map SDK's initializer: the map stand-in needs no key and no native library.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

	private SDKInitializer() {
	}

	public static void initialize(Context context) {
	}
}
