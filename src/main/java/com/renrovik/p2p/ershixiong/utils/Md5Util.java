/*
 * Hashes a string with MD5 into 32 hex characters; AcceptActivity applies it to the payment
 * password.
 */
package com.renrovik.p2p.ershixiong.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 加密
 */
public class Md5Util {

	/**
	 * Lowercase hex MD5 of the UTF-8 bytes.
	 */
	public static String getStringMD5(String str) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// & 0xff makes the signed byte 0 to 255, so byte -1 prints as ff in two digits.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException(e);
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
	}
}
