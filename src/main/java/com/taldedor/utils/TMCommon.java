/*
 * Holds the debug flag, which gates logging, and the list page size derived from that flag.
 */
package com.taldedor.utils;

/**
 * <p>
 * 类描述：配置类
 * </p>
 */
public class TMCommon {
	/** 是否调试 */
	private static boolean isDebug = true;
	/** 标准的条形数量值(为0时使用屏幕高度计算数量) */
	public static int normalListCount = 0;

	public static boolean isDebug() {
		return isDebug;
	}

	/**
	 * 获取标准条形数量
	 * 
	 */
	public static int getNormalListCount() {
		// Recomputed on every call, overwriting anything assigned to the public field: 20 while
		// debugging, otherwise 0.
		normalListCount = isDebug ? 20 : 0;
		return normalListCount;
	}
}
