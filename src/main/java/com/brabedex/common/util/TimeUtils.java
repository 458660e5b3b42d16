/*
 * Static helpers that turn epoch milliseconds or second-based timestamp strings into day counts,
 * expiry checks and formatted date strings. Most format in the device's default time zone.
 * formatTimestamp and formatDateOnly use GMT+8 and gmtDateString uses GMT+0, so the same instant
 * can print as different dates.
 */
package com.brabedex.common.util;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class TimeUtils {

	public static long daysBetween(long left, long right) {
		String t=new SimpleDateFormat("yyyy年MM月dd日").format(new Date(right));
		Logger.logDebug("compareTime","==l:"+left/(24*60*60*1000)+ "->r:"+right/(24*60*60*1000)+"=="+t);
		Logger.logDebug("compareTime", "l=====" + left + "r====" + right);
		// Each value is floored to whole days of 86,400,000 ms before subtracting, so the result
		// counts UTC day boundaries crossed. For example, 3 days plus 5 ms against 1 day plus
		// 86,399,999 ms gives 2, though barely one day passes.
		long days = (left / (24 * 60 * 60 * 1000)
				- right / (24 * 60 * 60 * 1000));
		return days;
	}

	// 获取当前时间戳
	public static String currentTimestamp() {
		Date d = new Date();
		long l = d.getTime();
		String str = String.valueOf(l);
		Logger.logDebug("getShowTime", str);
		// The first ten digits of the millisecond value are its whole seconds, as long as that
		// value has thirteen digits.
		String t = str.substring(0, 10);
		Logger.logDebug("getShowTime", t);
		return t;
	}

	/**
	 * 去本时间戳的毫秒后三位
	 * */
	public static String trimMillisSuffix(String timestamp) {

		// Drops the last three characters, so "12345" becomes "12"; null and strings shorter than
		// four characters come back unchanged.
		return (timestamp == null || timestamp.length() < 4) ? timestamp
				: timestamp.substring(0, timestamp.length() - 3);

	}

	public static boolean isExpired(long time, long now, float expiredTime) {
		// Elapsed milliseconds are compared with hours times 3,600,000, so expiredTime 1.5 counts
		// as expired once 5,400,000 ms have passed, the boundary included.
		float delta = now - time;
		// expiredTime 以小时为单位
		return delta >= 3600f * 1000 * expiredTime;
	}

	// 获取当前时间 yyyy-MM-dd HH:mm:ss
	public static String currentDateTime() {
		Calendar c = Calendar.getInstance();
		int year = c.get(Calendar.YEAR);
		// Calendar months start at 0, hence the +1; each field below is padded to two digits.
		int month = c.get(Calendar.MONTH) + 1;
		String month_str;
		if (month < 10) {
			month_str = "0" + month;
		} else {
			month_str = month + "";
		}
		int date = c.get(Calendar.DAY_OF_MONTH);
		String date_str;
		if (date < 10) {
			date_str = "0" + date;
		} else {
			date_str = date + "";
		}
		int hour = c.get(Calendar.HOUR_OF_DAY);
		String hour_str;
		if (hour < 10) {
			hour_str = "0" + hour;
		} else {
			hour_str = hour + "";
		}
		int minute = c.get(Calendar.MINUTE);
		String minute_str;
		if (minute < 10) {
			minute_str = "0" + minute;
		} else {
			minute_str = minute + "";
		}
		int second = c.get(Calendar.SECOND);
		String second_str;
		if (second < 10) {
			second_str = "0" + second;
		} else {
			second_str = second + "";
		}
		return year + "-" + month_str + "-" + date_str + " " + hour_str + ":"
				+ minute_str + ":" + second_str;
	}

	@SuppressLint("SimpleDateFormat")
	public static String formatTimestamp(String timestamp) {
		Logger.printLog("TimeZone.getDefault().getRawOffset()=="
				+ TimeZone.getDefault().getRawOffset());
		String formateTime = "";
		if (timestamp != null && !"".equals(timestamp)) {
			SimpleDateFormat formatter = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			formatter.setTimeZone(TimeZone.getTimeZone("GMT+8"));

			// The string must be decimal seconds, or Long.valueOf throws NumberFormatException;
			// the ×1000 turns it into milliseconds. Null or empty input returns "".
			long time = Long.valueOf(timestamp);

			formateTime = formatter.format(new Date(time * 1000));

		}
		return formateTime;
	}

	@SuppressLint("SimpleDateFormat")
	public static String nowDateTimeFormatted() {
		// The pattern puts four spaces between date and time and uses the default zone.
		SimpleDateFormat sDateFormat = new SimpleDateFormat(
				"yyyy-MM-dd    HH:mm:ss");
		return sDateFormat.format(new java.util.Date());
	}

	@SuppressLint("SimpleDateFormat")
	public static String formatDateOnly(String timestamp) {
		Logger.printLog("TimeZone.getDefault().getRawOffset()=="
				+ TimeZone.getDefault().getRawOffset());
		String formateTime = "";
		if (timestamp != null && !"".equals(timestamp)) {
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
			formatter.setTimeZone(TimeZone.getTimeZone("GMT+8"));

			long time = Long.valueOf(timestamp);

			formateTime = formatter.format(new Date(time * 1000));

		}
		return formateTime;
	}

	public static String gmtDateString() {
		Date date = new Date();
		long t = date.getTime();
		SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd");
		// Formats in GMT+0, so near midnight the date can differ from currentDateIso, which uses
		// the default zone.
		s.setTimeZone(TimeZone.getTimeZone("GMT+0"));
		String dateString = s.format(Long.valueOf(t));
		return dateString;
	}

	public static String currentDateChinese() {
		@SuppressLint("SimpleDateFormat")
		SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
		String dateStr = format.format(new Date(System.currentTimeMillis()));
		return dateStr;
	}

	public static String currentDateIso() {
		@SuppressLint("SimpleDateFormat")
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		String dateStr = format.format(new Date(System.currentTimeMillis()));
		return dateStr;
	}
}
