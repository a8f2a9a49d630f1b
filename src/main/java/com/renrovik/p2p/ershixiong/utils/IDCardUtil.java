/*
 * Checks an 18-character ID number in one pass: the digits and their weighted sum, then the birth
 * date, then the check character.
 */
package com.renrovik.p2p.ershixiong.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * 身份证号码校验
 */
public class IDCardUtil {

	private static final int[] WEIGHTS = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };

	private static final String CHECK_CODES = "10X98765432";

	/**
	 * An 18-character resident ID number: 17 digits, a real birth date (yyyyMMdd) at 7 to 14, and
	 * the mod 11-2 check character (0-9 or X).
	 */
	public static boolean isIDCard(String id) {
		if (id.length() != 18) {
			return false;
		}
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			char c = id.charAt(i);
			if (c < '0' || c > '9') {
				return false;
			}
			sum += (c - '0') * WEIGHTS[i];
		}
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
		format.setLenient(false);
		try {
			format.parse(id.substring(6, 14));
		} catch (ParseException e) {
			return false;
		}
		// The weighted sum mod 11 picks the expected character. A sum of 220 leaves 0, which gives
		// '1'; a remainder of 2 gives 'X', and a lowercase x fails.
		return id.charAt(17) == CHECK_CODES.charAt(sum % 11);
	}
}
