/*
 * Implements the library logger interface by writing each message, with its throwable when one is
 * given, to the Android debug log under the package name tag.
 */
package com.brabedex.wemedia;

import android.util.Log;

class WeMediaLogger implements com.xiaomi.channel.commonutils.logger.LoggerInterface {
	final WeMediaApplication application;


	WeMediaLogger(WeMediaApplication application) {
		this.application = application;
	}

	@Override
	public void log(String arg0) {
		Log.d("com.brabedex.wemedia", arg0);
	}

	@Override
	public void log(String arg0, Throwable arg1) {
		Log.d("com.brabedex.wemedia", arg0, arg1);
	}

}
