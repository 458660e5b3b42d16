/*
 * Completes Weibo authorization for SinaWeiboActivity. On completion it builds an access token
 * from the returned bundle, stores it with the uid, and posts shareText, attaching the file at
 * imagePath when hasPicture is set. The post result goes to the activity's requestListener.
 * Cancel, dialog errors and exceptions are ignored.
 */
package com.brabedex.wemedia.activity;

import android.os.Bundle;

import com.brabedex.common.util.Logger;
import com.brabedex.auth.WeiboSessionStore;

class SinaWeiboAuthListener implements com.weibo.sdk.android.WeiboAuthListener {
	final SinaWeiboActivity activity;

	SinaWeiboAuthListener(SinaWeiboActivity activity) {
		super();
		this.activity = activity;
	}

	public void onCancel() {
	}

	public void onComplete(Bundle values) {
		// only the keys are logged, the bundle carries the access token
		Logger.printLog(new StringBuilder("values--------").append(values.keySet().toString()).toString());
		// Bundle.getString returns null for any key the response lacks.
		String token = values.getString("access_token");
		String expiresIn = values.getString("expires_in");
		String uid = values.getString("uid");
		this.activity.accessToken = new com.weibo.sdk.android.Oauth2AccessToken(token, expiresIn);
		// Nothing is saved or posted when accessToken.isSessionValid() returns false.
		if (this.activity.accessToken.isSessionValid()) {
			// The token is stored before the post, so it stays saved even if posting fails.
			WeiboSessionStore.saveAccessToken(this.activity, this.activity.accessToken, uid);
			com.weibo.sdk.android.WeiboParameters params = new com.weibo.sdk.android.WeiboParameters();
			params.add("access_token", this.activity.accessToken.getToken());
			params.add("uid", uid);
			com.weibo.sdk.android.api.StatusesAPI statusesApi = new com.weibo.sdk.android.api.StatusesAPI(this.activity.accessToken);
			if (this.activity.hasPicture) {
				// Both calls pass "0.00" for latitude and longitude.
				statusesApi.upload(this.activity.shareText, this.activity.imagePath, "0.00", "0.00", this.activity.requestListener);
			} else {
				statusesApi.update(this.activity.shareText, "0.00", "0.00", this.activity.requestListener);
			}
		}
	}

	public void onError(com.weibo.sdk.android.WeiboDialogError error) {
	}

	public void onWeiboException(com.weibo.sdk.android.WeiboException exception) {
	}
}
