/*
 * Holds the intent action string used for the logout broadcast.
 */
package com.taldedor.utils;

/**
 * <p>
 * 类描述：广播类
 * </p>
 */
public class TMBradcast {
	public final static String TM_BRADCAST_LOGOUT = "com.taldedor.bradcast.logout";
}
