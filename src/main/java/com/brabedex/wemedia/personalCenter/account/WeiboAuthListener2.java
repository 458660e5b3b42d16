package com.brabedex.wemedia.personalCenter.account;

import android.os.Bundle;

import com.sina.weibo.sdk.a.d;
import com.sina.weibo.sdk.b.c;
import com.brabedex.wemedia.WeMediaApplication;
import com.brabedex.wemedia.util.UiUtils;

/**
 * Keeps only the helper that the result is handed back to.
 */
class WeiboAuthListener2 implements d{

	final WeiboLoginHelper owner;

	WeiboAuthListener2(WeiboLoginHelper owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void a() {
	}

	/**
	 * Stores the parsed token in a static on WeiboLoginHelper, and WeiboUserInfoListener reads it
	 * back from there.
	 */
	@Override
	public void a(Bundle bundle) {
			// 从 Bundle 中解析 Token
		WeiboLoginHelper.accessToken = com.sina.weibo.sdk.a.a_2.a(bundle);
        if (WeiboLoginHelper.accessToken.a()) {
			//保存token本地
            WeiboTokenStore.saveToken(WeMediaApplication.appContext, WeiboLoginHelper.accessToken);
            String userName = bundle.getString("com.sina.weibo.intent.extra.NICK_NAME");
            // With no nickname in the bundle, user info is fetched first, and the return skips the
            // direct loginWithBundle call.
            if(userName == null){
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
	public void a(c error) {
		UiUtils.showToast(owner.activity, "微博授权失败:"+error.getMessage());
	}
}
