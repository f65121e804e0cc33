package com.evlavex.tools;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The password hash that login, sign-up and password change send. */
public class KNMd5Test {

	@Test
	public void hashesAsThirtyTwoLowerCaseHexDigits() {
		assertEquals("e10adc3949ba59abbe56e057f20f883e", KNMd5.MD5("123456"));
		// bytes below 16 keep their leading zero
		assertEquals("0cc175b9c0f1b6a831c399e269772661", KNMd5.MD5("a"));
	}
}
