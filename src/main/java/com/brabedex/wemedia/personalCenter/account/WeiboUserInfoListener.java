/*
 * Receives the Weibo SDK's answer to a user-info request and, when it succeeds, registers the
 * social binding with the app's server. An error only posts a failure toast and closes the popup
 * on the UI thread. A success posts a success toast, reads the screen name and avatar URL from the
 * response, and adds the shared token, the auth Bundle's expires_in and the current account uid.
 * It then launches an ApiRequest that reports back to the owner's activity.
 */
package com.brabedex.wemedia.personalCenter.account;

import android.app.Activity;
import android.os.Bundle;

import com.brabedex.wemedia.listener.ResponseCallback;
import com.brabedex.wemedia.util.CommonUtils;
import com.brabedex.wemedia.util.UiUtils;
import com.brabedex.wemedia.util.net.ApiRequest;
import com.brabedex.wemedia.util.net.RequestLauncher;
import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.net.RequestListener;

import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

class WeiboUserInfoListener implements RequestListener {

	final WeiboLoginHelper owner;
	/**
	 * Kept from construction only to supply expires_in; Bundle.getString gives null if that key is
	 * missing.
	 */
	private final Bundle authBundle;

	WeiboUserInfoListener(WeiboLoginHelper owner, Bundle authBundle) {
		super();
		this.owner = owner;
		this.authBundle = authBundle;
	}

	@Override
	public void onError(WeiboException error) {
		owner.activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				UiUtils.showToast(owner.activity, "获取微博用户信息失败");
				UiUtils.dismissPopup();
			}
		});
	}

	@Override
	public void onComplete(String response) {
		try {
			// The toast is posted before parsing, so it still shows when the JSON below fails and
			// no request is sent.
			owner.activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					UiUtils.showToast(owner.activity, "获取微博用户信息成功，正在登录...");
					UiUtils.dismissPopup();
				}
			});
			JSONObject obj = new JSONObject(response);

			// getString throws when screen_name is absent, which skips the whole request and ends
			// in the stack trace at the bottom.
			String userName = obj.getString("screen_name");
			// The token comes from the static set by WeiboLoginAuthListener, not from this response.
			String accessToken = WeiboLoginHelper.accessToken.getUid();
			String expires_in = authBundle.getString("expires_in");

			List<NameValuePair> params = new LinkedList<NameValuePair>();
			NameValuePair param_accessToken = new BasicNameValuePair(
					"auth_token", accessToken);
			NameValuePair param_expires_in = new BasicNameValuePair(
					"expires_in", expires_in);
			NameValuePair param_userName = new BasicNameValuePair("nickname",
					userName);
			NameValuePair param_imgUrl = new BasicNameValuePair("head_img",
					CommonUtils.getJsonString(obj, "profile_image_url"));
			NameValuePair param_socialType = new BasicNameValuePair(
					"social_type", "1");
			// With no base account the uid sent is the literal "0"; with an account whose uid is
			// null, null is sent instead.
			NameValuePair param_uid = new BasicNameValuePair("uid",
					AccountManager.getInstance().getBaseAccount() != null ? AccountManager
							.getInstance().getBaseAccount().getUid() : "0");
			params.add(param_uid);
			params.add(param_socialType);
			params.add(param_accessToken);
			params.add(param_expires_in);
			params.add(param_imgUrl);
			params.add(param_userName);
			ApiRequest apiRequest = new ApiRequest();
			apiRequest.setRequestType(1231);
			apiRequest
					.setUrl("https://api.app-server.example/index.php/member/social_bind_register");
			apiRequest.setParams(params);
			// Both casts need owner.activity to be an Activity that also implements
			// ResponseCallback, otherwise a ClassCastException leaves this callback, since only
			// JSONException is caught.
			apiRequest.setListener((ResponseCallback) owner.activity);
			RequestLauncher.executeWithActivity(apiRequest,
					(Activity) owner.activity);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
