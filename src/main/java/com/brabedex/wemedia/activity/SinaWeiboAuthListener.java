package com.brabedex.wemedia.activity;

import android.os.Bundle;

import com.brabedex.common.util.Logger;
import com.brabedex.auth.WeiboSessionStore;

class SinaWeiboAuthListener implements com.weibo.sdk.android.d {
	final SinaWeiboActivity activity;

	SinaWeiboAuthListener(SinaWeiboActivity activity) {
		super();
		this.activity = activity;
	}

	public void a() {
	}

	public void a(Bundle values) {
		// only the keys are logged, the bundle carries the access token
		Logger.printLog(new StringBuilder("values--------").append(values.keySet().toString()).toString());
		// A key missing from the bundle yields null.
		String token = values.getString("access_token");
		String expiresIn = values.getString("expires_in");
		String uid = values.getString("uid");
		this.activity.accessToken = new com.weibo.sdk.android.a_2(token, expiresIn);
		// Nothing is saved or posted when accessToken.a() returns false.
		if (this.activity.accessToken.a()) {
			WeiboSessionStore.saveAccessToken(this.activity, this.activity.accessToken, uid);
			com.weibo.sdk.android.j params = new com.weibo.sdk.android.j();
			params.a("access_token", this.activity.accessToken.b());
			params.a("uid", uid);
			com.weibo.sdk.android.a.a_2 statusesApi = new com.weibo.sdk.android.a.a_2(this.activity.accessToken);
			// With hasPicture, imagePath is uploaded with shareText, otherwise only the text is
			// sent. Both report to requestListener, which drives SinaWeiboHandler.
			if (this.activity.hasPicture) {
				statusesApi.upload(this.activity.shareText, this.activity.imagePath, "0.00", "0.00", this.activity.requestListener);
			} else {
				statusesApi.a(this.activity.shareText, "0.00", "0.00", this.activity.requestListener);
			}
		}
	}

	public void a(com.weibo.sdk.android.h error) {
	}

	public void a(com.weibo.sdk.android.i exception) {
	}
}
