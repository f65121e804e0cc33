/*
 * Reads the app's version code from PackageManager and records it in private SharedPreferences.
 * Comparing getCurrentVersion with getSaveVersionCode tells whether the recorded value matches the
 * running build, and setSaveVersionCode updates that record.
 */
package com.taldedor.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

public class GuideUtils {
	// 提供Preferences存储
	private static final String GUIDE_VERSION = "guide_version"; // 标记当前版本存储的标识
	private static final String VERSION_CODE = "version_code"; // 标记当前版本号

	/**
	 * 获取软件版本号，获取失败时返回空串
	 */
	public static String getCurrentVersion(Context context) {
		String code = "";
		try {
			PackageManager manager = context.getPackageManager();
			// The int versionCode is turned into a string by concatenation, so both sides of any
			// comparison are strings.
			code = manager.getPackageInfo(context.getPackageName(), 0).versionCode + "";
		} catch (PackageManager.NameNotFoundException e) {
		}
		return code;
	}

	/**
	 * 获取上次保存的版本号
	 */
	public static String getSaveVersionCode(Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(GUIDE_VERSION, Context.MODE_PRIVATE);
		// Returns the empty default until setSaveVersionCode has written a value.
		return sharedPreferences.getString(VERSION_CODE, "");
	}

	/**
	 * 保存当前版本号
	 */
	public static void setSaveVersionCode(Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(GUIDE_VERSION, Context.MODE_PRIVATE);
		// commit() writes synchronously before returning; if getCurrentVersion fails, its empty
		// result is what gets stored.
		sharedPreferences.edit().putString(VERSION_CODE, GuideUtils.getCurrentVersion(context)).commit();
	}
}
