/*
 * Converts between a Chinese-format date string and Unix time in seconds, and formats seconds
 * strings as dates in the default time zone.
 */
package com.obmeza.renchoubao.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {
	public static String  parseDateToTimestamp(String time){
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日HH时mm分ss秒");
		String timestamp = null;
		try {
			timestamp = String.valueOf(simpleDateFormat.parse(time).getTime());
			// Keeping the first 10 digits turns milliseconds into seconds, e.g. 1234567890123
			// becomes 1234567890; on a ParseException the method returns null.
			timestamp = timestamp.substring(0,10);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return timestamp;
	}
	public static String formatTimestampToDateTime(String timestamp){
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd  HH:mm");
		// The input is in seconds; Long.valueOf throws NumberFormatException on non-numeric text.
		long millisecond = Long.valueOf(timestamp);
		return simpleDateFormat.format(new Date(millisecond*1000));
	}
	public static String formatTimestampToDate(String timestamp){
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		long millisecond = Long.valueOf(timestamp);
		return simpleDateFormat.format(new Date(millisecond*1000));
	}
	
}
