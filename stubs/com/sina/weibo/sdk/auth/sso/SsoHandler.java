// Stand-in for the Sina Weibo SDK's com.sina.weibo.sdk.auth.sso.SsoHandler. There is no Weibo
// app or server here, so authorize() signs in as the service would for one Weibo account:
//   uid          = system property stub.weibo.uid (default 1900000001)
//   access_token = "weibo-token-" + uid, expires_in = 7776000 (seconds)
// and hands that to the listener the app passes, on the main looper. The result carries no
// nick name, so the app asks api.weibo.com for the user's profile itself.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

public class SsoHandler {

	/**
	 * The activity and AuthInfo are both dropped here, unlike the SDK's SsoHandler, which keeps
	 * them to start the sign-in.
	 */
	public SsoHandler(Activity activity, AuthInfo authInfo) {
	}

	public void authorize(WeiboAuthListener listener) {
		String uid = System.getProperty("stub.weibo.uid", "1900000001");
		Bundle values = new Bundle();
		values.putString("uid", uid);
		values.putString("access_token", "weibo-token-" + uid);
		values.putString("expires_in", "7776000");
		new Handler(Looper.getMainLooper()).post(new CompleteCall(listener, values));
	}

	/**
	 * The SDK finishes a sign-in through the Weibo app here, from the activity's onActivityResult.
	 * The stand-in starts no such activity (authorize() completes by itself), so there is no
	 * result to handle.
	 */
	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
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
