/*
 * Looks up this app's own package info and returns its versionName; both a failed lookup and a
 * missing versionName give an empty string instead of null.
 */
package com.evlavex.tools;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 软件版本
 */
public class KNVersion {

	/**
	 * 获取软件版本名称(versionName)，获取失败时返回空串
	 */
	public static String getVersion(Context context) {
		String name = "";
		try {
			PackageManager manager = context.getPackageManager();
			name = manager.getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return name == null ? "" : name;
	}
}
