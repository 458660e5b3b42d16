/*
 * Bridges the QQ SDK's login callback to the app. On success it pulls the three token fields from
 * the JSON and starts QqUserInfoTask on a new thread, because that task blocks on network calls.
 */
package com.brabedex.wemedia.personalCenter.account;

import android.app.Activity;

import com.brabedex.wemedia.util.UiUtils;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives the QQ sign-in and hands its token fields to QqUserInfoTask on a worker thread.
 */
class QqLoginListener implements IUiListener {

	private final Activity activity;

	QqLoginListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onComplete(Object response) {
		try {
			// A response missing any of the three keys throws JSONException, so no toast shows and
			// no task starts.
			JSONObject values = (JSONObject) response;
			String accessToken = values.getString("access_token");
			String openId = values.getString("openid");
			String expiresIn = values.getString("expires_in");
			UiUtils.showToast(activity, "QQ授权成功，正在获取用户信息");
			new Thread(new QqUserInfoTask(activity, accessToken, openId, expiresIn)).start();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onError(UiError error) {
		UiUtils.showToast(activity, "QQ授权失败:" + error.errorMessage);
	}

	/**
	 * Cancelling shows nothing and starts no request.
	 */
	@Override
	public void onCancel() {
	}
}
