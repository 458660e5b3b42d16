/*
 * Turns dates into text and back with fixed patterns in the device's default time zone. A new
 * SimpleDateFormat is made on every call, so no formatter instance is shared across threads.
 */
package com.brabedex.wemedia.util;

import android.annotation.SuppressLint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Date text of the app: the date saved with the cookies (formatDate and parseDate use the same
 * pattern, so a saved date reads back) and the publish time shown on pages.
 */
@SuppressLint("SimpleDateFormat")
public class DateFormatUtil {

	private static final String STORAGE_PATTERN = "yyyy-MM-dd HH:mm:ss";

	/**
	 * Minutes only, so a displayed time cannot be parsed back with parseDate.
	 */
	private static final String DISPLAY_PATTERN = "yyyy-MM-dd HH:mm";

	/**
	 * A cookie without an expiry date has none to save, so null gives null.
	 */
	public static String formatDate(Date date) {
		if (date == null) {
			return null;
		}
		return new SimpleDateFormat(STORAGE_PATTERN).format(date);
	}

	/**
	 * Text that is not a saved date gives null, which leaves the cookie without an expiry date.
	 */
	public static Date parseDate(String text) {
		try {
			return new SimpleDateFormat(STORAGE_PATTERN).parse(text);
		} catch (ParseException e) {
			e.printStackTrace();
			return null;
		}
	}

	public static String formatDisplayDate(Date date) {
		return new SimpleDateFormat(DISPLAY_PATTERN).format(date);
	}
}
