/*
 * Computes the MD5 digest of a string's bytes in the platform default charset. It returns 32
 * lowercase hex characters, or an empty string if MD5 is unavailable.
 */
package com.evlavex.tools;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class KNMd5 {
	/**
	 * MD5摘要（十六进制小写字符串）
	 */
	public static String MD5(String inStr) {
		MessageDigest md5 = null;
		String outStr="";
		try {
			md5 = MessageDigest.getInstance("MD5");
			md5.update(inStr.getBytes());
			byte data[] = md5.digest();
	         
	        StringBuffer buf = new StringBuffer("");
	        
	        for (int i = 0; i < data.length; i++) {
	        	int knData=(int)(data[i]);
	        	
	        	// Maps a signed byte to 0–255 and pads to two digits. For example, byte -16
	        	// becomes 240, giving "f0", and byte 10 gives "0a".
	        	if (knData<0) {
	        		knData=knData+256;
				}
	        	if (knData<16) {
					buf.append("0");
				}
	        	buf.append(Integer.toHexString(knData));
			}
	        
	        outStr=buf.toString();
		} catch (NoSuchAlgorithmException e) {
			System.out.println(e);
		}
		return outStr;
		
	}
	

}
