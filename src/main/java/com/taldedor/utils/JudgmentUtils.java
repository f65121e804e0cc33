/*
 * Checks input strings against regular expressions with matches(), so the whole string must fit,
 * not just a prefix.
 */
package com.taldedor.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * <p>
 * 类描述：提供判断必填信息的自定义类
 * </p>
 */
public class JudgmentUtils {
	// 判断手机格式是否正确
	public static boolean isPhone(String phoneNumber) {
		// [3-8]+ accepts several digits, so "13912345678" passes and so does the 12-digit
		// "133912345678" (1, 33, then nine digits); a null argument throws.
		String num = "^[1][3-8]+\\d{9}";
		Pattern p = Pattern.compile(num);
		Matcher m = p.matcher(phoneNumber);
		return m.matches();
	}

	/**
	 * 验证银行卡号
	 * 
	 * @param cardNumber
	 * @return 是银行卡号返回true,否则返回false
	 */
	public static boolean isCardNumber(String cardNumber) {
		// Accepts only strings made of 15 to 30 digits.
		String num = "^(\\d{15,30})";
		Pattern p = Pattern.compile(num);
		Matcher m = p.matcher(cardNumber);
		return m.matches();
	}
}
