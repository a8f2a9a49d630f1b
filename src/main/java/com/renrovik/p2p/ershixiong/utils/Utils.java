/*
 * Two helpers: a mobile number format check and a Bitmap-to-Base64 encoder for upload.
 */
package com.renrovik.p2p.ershixiong.utils;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.util.regex.Pattern;

public class Utils {

	private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

	/**
	 * 是否为手机号: 11 digits, 1, then 3 to 9, then 9 digits.
	 */
	public static boolean isMobile(String mobile) {
		return MOBILE.matcher(mobile).matches();
	}

	/**
	 * 图片转为 Base64 字符串, for upload.
	 */
	public static String convertIconToString(Bitmap bitmap) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// JPEG at quality 100; Base64.DEFAULT wraps lines every 76 characters, so the text
		// contains line breaks.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		return Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
	}
}
