/*
 * Receives the Weibo SDK authorisation result and picks one of two login paths. With a nickname in
 * the bundle it logs in directly; without one it fetches the profile first. The parsed token is
 * kept in the static field and also saved through WeiboTokenStore, so WeiboLoginHelper.token can
 * reload it in a later process.
 */
package com.brabedex.wemedia.personalCenter.account;

import android.os.Bundle;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;
import com.brabedex.wemedia.WeMediaApplication;
import com.brabedex.wemedia.util.UiUtils;

/**
 * Keeps only the helper that the result is handed back to.
 */
class WeiboLoginAuthListener implements WeiboAuthListener{

	final WeiboLoginHelper owner;

	WeiboLoginAuthListener(WeiboLoginHelper owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onCancel() {
	}

	/**
	 * Stores the parsed token in a static on WeiboLoginHelper, and WeiboUserInfoListener reads it
	 * back from there.
	 */
	@Override
	public void onComplete(Bundle bundle) {
			// 从 Bundle 中解析 Token
		WeiboLoginHelper.accessToken = Oauth2AccessToken.parseAccessToken(bundle);
        // An invalid session ends here silently, with no toast and no request.
        if (WeiboLoginHelper.accessToken.isSessionValid()) {
			//保存token本地
            WeiboTokenStore.saveToken(WeMediaApplication.appContext, WeiboLoginHelper.accessToken);
            String userName = bundle.getString("com.sina.weibo.intent.extra.NICK_NAME");
            // With no nickname in the bundle, user info is fetched first, and the return skips the
            // direct loginWithBundle call.
            if(userName == null){
            	// runOnUiThread makes the toast run on the main thread, whichever thread delivers
            	// this callback.
            	owner.activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						UiUtils.showToast(owner.activity, "微博授权成功，正在获取用户信息");
					}
				});
            	WeiboLoginHelper.requestUserInfo(owner, bundle);
            	return;
            }
            WeiboLoginHelper.loginWithBundle(owner, bundle);
        }
	}

	@Override
	public void onWeiboException(WeiboException error) {
		UiUtils.showToast(owner.activity, "微博授权失败:"+error.getMessage());
	}
}
