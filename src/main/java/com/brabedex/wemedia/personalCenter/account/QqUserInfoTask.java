/*
 * Second half of the QQ login, run off the main thread because both of its steps block on the
 * network. It first fetches the profile with the access token, then posts the social bind fields
 * to the server. The activity passed in serves as both the ResponseCallback and the launch
 * context, so it must implement ResponseCallback. A profile without figureurl_2 or nickname also
 * ends in a printed JSONException.
 */
package com.brabedex.wemedia.personalCenter.account;

import android.app.Activity;

import com.brabedex.json.UrlFetcher;
import com.brabedex.wemedia.listener.ResponseCallback;
import com.brabedex.wemedia.util.net.ApiRequest;
import com.brabedex.wemedia.util.net.RequestLauncher;

import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs on a worker thread: reads the QQ user's nickname and avatar from graph.qq.com, then
 * registers or binds the QQ account on the server (1211, answered to the activity). Nothing is
 * sent when the profile can't be read.
 */
class QqUserInfoTask implements Runnable {

	private final Activity activity;
	private final String accessToken;
	private final String openId;
	private final String expiresIn;

	QqUserInfoTask(Activity activity, String accessToken, String openId, String expiresIn) {
		this.activity = activity;
		this.accessToken = accessToken;
		this.openId = openId;
		this.expiresIn = expiresIn;
	}

	@Override
	public void run() {
		// fetchText runs on this worker thread, and the token and openid go into the query without
		// encoding.
		String text = UrlFetcher.fetchText("https://graph.qq.com/user/get_simple_userinfo?access_token="
				+ accessToken + "&oauth_consumer_key=YOUR_QQ_APP_ID&openid=" + openId + "&format=json");
		try {
			// Text that is not JSON makes this throw JSONException, which is caught below.
			JSONObject profile = new JSONObject(text);
			List<NameValuePair> params = new LinkedList<NameValuePair>();
			params.add(new BasicNameValuePair("uid", AccountManager.getInstance().getUid2()));
			// "2" marks a QQ account here, while the Weibo login sends "1".
			params.add(new BasicNameValuePair("social_type", "2"));
			// The openid names the QQ account, as the Weibo uid does for Weibo.
			params.add(new BasicNameValuePair("auth_token", openId));
			params.add(new BasicNameValuePair("expires_in", expiresIn));
			params.add(new BasicNameValuePair("head_img", profile.getString("figureurl_2")));
			params.add(new BasicNameValuePair("nickname", profile.getString("nickname")));
			ApiRequest apiRequest = new ApiRequest();
			apiRequest.setRequestType(1211);
			// The URL HttpUtil.postJsonObject recognises, so the session cookie of a new sign-in
			// is kept under the returned uid.
			apiRequest.setUrl("http://api.newsapp.example/index.php/member/social_bind_register");
			apiRequest.setParams(params);
			// This cast throws ClassCastException if the activity does not implement
			// ResponseCallback, and that exception is not caught here.
			apiRequest.setListener((ResponseCallback) activity);
			RequestLauncher.executeWithActivity(apiRequest, activity);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
