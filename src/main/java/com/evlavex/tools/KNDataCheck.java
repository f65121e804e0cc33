/*
 * Returns true only for a non-null string with at least one character.
 */
package com.evlavex.tools;

public class KNDataCheck {
	
	public static boolean wipeNulll(String tmp){
		if (tmp!=null && tmp.length()>0) {
			return true;
		}else {
			return false;
		}
	}

}
