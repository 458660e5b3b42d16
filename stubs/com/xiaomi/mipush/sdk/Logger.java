// Stand-in for the Xiaomi push SDK's com.xiaomi.mipush.sdk.Logger: the app installs its logger
// here and MiPushClient writes what it does through it.
package com.xiaomi.mipush.sdk;

import android.content.Context;

import com.xiaomi.channel.commonutils.logger.LoggerInterface;

public class Logger {

	private static LoggerInterface logger;

	public static void setLogger(Context context, LoggerInterface newLogger) {
		logger = newLogger;
	}

	static void log(String content) {
		LoggerInterface current = logger;
		if (current != null) {
			current.log(content);
		}
	}
}
