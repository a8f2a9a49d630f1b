/*
 * Formats a string of epoch milliseconds as a yyyy年MM月dd日 date in the device's default time zone;
 * non-numeric input throws NumberFormatException.
 */
package com.renrovik.p2p.ershixiong.utils;

import java.sql.Date;
import java.text.SimpleDateFormat;

public class ChangeTime {
	public static String getTime(String time) {
		long l=Long.valueOf(time);
		Date date=new Date(l);
		SimpleDateFormat sf=new SimpleDateFormat("yyyy年MM月dd日");
		return sf.format(date);
	}
}
