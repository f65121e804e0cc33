package com.evlavex.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public class KNPlist {
	
	/**
	 * 根据key保存数据
	 * 
	 * @param cache
	 *            文件名称关键字
	 * @param ctx
	 *            上下文对象
	 * @param key
	 *            关键字 各种
	 * @param obj
	 *            值 各种
	 */
	public static void saveData(String cache,Context ctx,String key,boolean obj){
		// cache names the preferences file; MODE_PRIVATE limits access to this app.
		SharedPreferences preferences = ctx
				.getSharedPreferences(cache, Context.MODE_PRIVATE);
		Editor editor = preferences.edit();
		editor.putBoolean(key, obj);
		// commit() writes synchronously and blocks the calling thread until the write finishes.
		editor.commit();
	}

	/**
	 * 根据key保存数据
	 * 
	 * @param cache
	 *            文件名称关键字
	 * @param ctx
	 *            上下文对象
	 * @param key
	 *            关键字 各种
	 * @param obj
	 *            值 各种
	 */
	public static void saveData(String cache,Context ctx,String key,String obj){
		SharedPreferences preferences = ctx
				.getSharedPreferences(cache, Context.MODE_PRIVATE);
		Editor editor = preferences.edit();
		editor.putString(key, obj);
		editor.commit();
	}
	
	public static String getString(String cache,Context ctx,String key){
		SharedPreferences preferences = ctx
				.getSharedPreferences(cache, Context.MODE_PRIVATE);
		// A missing key gives an empty string, not null; a key stored as boolean makes getString
		// throw ClassCastException.
		return preferences.getString(key, "");
	}

}
