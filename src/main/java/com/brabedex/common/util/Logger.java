/*
 * Static logging helpers that add a fixed prefix to each message, writing either to standard
 * output or to the Android debug log under the given tag.
 */
package com.brabedex.common.util;

import android.util.Log;

public final class Logger {

	private static String logPrefix = "youtobe-";

	public static void printLog(String msg) {
		System.out.println(logPrefix + msg);
	}

	public static void logDebug(String title, String msg) {
		// A null message is logged as the plain text null without the prefix, whereas
		// logDebugAlways would log the prefix followed by null.
		if (msg == null) {
			Log.d(title, "null");
		} else {
			Log.d(title, logPrefix + msg);
		}
	}

	public static void logDebugAlways(String title, String msg) {
		Log.d(title, logPrefix + msg);
	}
}
