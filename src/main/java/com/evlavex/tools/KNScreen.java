/*
 * Reads the display's pixel width, pixel height and density factor from the context's resources;
 * each call fetches the metrics anew rather than caching them.
 */
package com.evlavex.tools;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸与密度
 */
public class KNScreen {

	private static DisplayMetrics getMetrics(Context context) {
		return context.getResources().getDisplayMetrics();
	}

	/**
	 * 屏幕宽度(像素)
	 */
	public static int getScreenWidth(Context context) {
		return getMetrics(context).widthPixels;
	}

	/**
	 * 屏幕高度(像素)
	 */
	public static int getScreenHeight(Context context) {
		return getMetrics(context).heightPixels;
	}

	/**
	 * 屏幕密度, 例如 1.5, 2.0, 3.0
	 */
	public static float getDensity(Context context) {
		return getMetrics(context).density;
	}
}
