// Stand-in for the old Sina Weibo SDK's com.weibo.sdk.android.Weibo. There is no Weibo app or
// server here, so authorize() signs in as the service would for one Weibo account:
//   uid          = system property stub.weibo.uid (default 1900000001)
//   access_token = "weibo-token-" + uid, expires_in = 7776000 (seconds)
// and hands that to the listener the app passes (on the main looper, as the SDK does after its
// authorize dialog). The app then asks api.weibo.com for the user's profile itself.
package com.weibo.sdk.android;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class Weibo {

	private static Weibo instance;

	public static synchronized Weibo getInstance(String appKey, String redirectUrl) {
		if (instance == null) {
			instance = new Weibo();
		}
		return instance;
	}

	public void authorize(Context context, WeiboAuthListener listener) {
		String uid = System.getProperty("stub.weibo.uid", "1900000001");
		Bundle values = new Bundle();
		values.putString("uid", uid);
		values.putString("access_token", "weibo-token-" + uid);
		values.putString("expires_in", "7776000");
		new Handler(Looper.getMainLooper()).post(new CompleteCall(listener, values));
	}

	private static class CompleteCall implements Runnable {
		private final WeiboAuthListener listener;
		private final Bundle values;

		CompleteCall(WeiboAuthListener listener, Bundle values) {
			this.listener = listener;
			this.values = values;
		}

		@Override
		public void run() {
			listener.onComplete(values);
		}
	}
}
