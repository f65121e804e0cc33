/*
 * Formats the current local time as a string, either with a fixed underscore-separated
 * year-to-second pattern or with a caller-supplied SimpleDateFormat pattern.
 */
package com.evlavex.tools;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class KNTime {
	
	@SuppressLint("SimpleDateFormat")
	public static String nowTime() {
		String timeStr="";
		Calendar c =Calendar.getInstance();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
		timeStr= sdf.format(c.getTime());
		return timeStr;
	}
	
	public static String nowTimeWithFomat(String fomat) {
		String timeStr="";
		Calendar c =Calendar.getInstance();
		// An invalid pattern makes the SimpleDateFormat constructor throw
		// IllegalArgumentException.
		SimpleDateFormat sdf = new SimpleDateFormat(fomat);
		timeStr= sdf.format(c.getTime());
		return timeStr;
	}

}
