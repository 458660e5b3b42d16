// Stand-in for the QQ Connect SDK's com.tencent.tauth.Tencent. There is no QQ app or QQ server
// here, so it answers as the service would for one QQ account:
//   openid       = system property stub.qq.openid (default QQ0000000001)
//   access_token = "qq-token-" + openid, expires_in = 7776000 (seconds)
// login() completes the sign-in for that account through the listener the app passes (on the main
// looper, as the SDK does after its login screen). The app then asks graph.qq.com for the user's
// profile itself. shareToQQ / shareToQzone keep each share in a list that a test can read and
// answer success through the listener.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Tencent {

	/** The bundles passed to shareToQQ, in order. */
	public static final List<Bundle> qqShares = Collections.synchronizedList(new ArrayList<Bundle>());
	/** The bundles passed to shareToQzone, in order. */
	public static final List<Bundle> qzoneShares = Collections.synchronizedList(new ArrayList<Bundle>());

	// The SDK keeps the session for the process, whichever instance signed in.
	private static String accessToken;
	private static long expiresTime;

	/**
	 * Ignores appId and context, which the SDK's Tencent keeps for its requests; here every
	 * instance shares the static session.
	 */
	public static Tencent createInstance(String appId, Context context) {
		return new Tencent();
	}

	public boolean isSessionValid() {
		return accessToken != null && System.currentTimeMillis() < expiresTime;
	}

	/**
	 * Shows no screen and ignores activity and scope, unlike the SDK's login; the session is set
	 * before the listener is even posted.
	 */
	public void login(Activity activity, String scope, IUiListener listener) {
		String id = System.getProperty("stub.qq.openid", "QQ0000000001");
		String expiresIn = "7776000";
		JSONObject response = new JSONObject();
		try {
			response.put("ret", 0);
			response.put("openid", id);
			response.put("access_token", "qq-token-" + id);
			response.put("expires_in", expiresIn);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		accessToken = "qq-token-" + id;
		expiresTime = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000L;
		deliver(listener, response);
	}

	public void logout(Context context) {
		accessToken = null;
		expiresTime = 0;
	}

	public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
		qqShares.add(new Bundle(params));
		deliver(listener, shareResult());
	}

	public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
		qzoneShares.add(new Bundle(params));
		deliver(listener, shareResult());
	}

	private static JSONObject shareResult() {
		JSONObject result = new JSONObject();
		try {
			result.put("ret", 0);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		return result;
	}

	private static void deliver(IUiListener listener, Object response) {
		new Handler(Looper.getMainLooper()).post(new CompleteCall(listener, response));
	}

	private static class CompleteCall implements Runnable {
		private final IUiListener listener;
		private final Object response;

		CompleteCall(IUiListener listener, Object response) {
			this.listener = listener;
			this.response = response;
		}

		@Override
		public void run() {
			listener.onComplete(response);
		}
	}
}
