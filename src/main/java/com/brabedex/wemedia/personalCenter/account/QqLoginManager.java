/*
 * Lazily creates one Tencent SDK instance and routes login and both kinds of share through it.
 * Login gives QqLoginListener the activity, which later receives the server answer as its
 * ResponseCallback.
 */
package com.brabedex.wemedia.personalCenter.account;

import android.app.Activity;
import android.os.Bundle;

import com.brabedex.wemedia.WeMediaApplication;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

/**
 * QQ 登录与分享。登录成功后到 graph.qq.com 取昵称和头像，再向服务器注册或绑定（1211），
 * 结果交给发起登录的界面。
 */
public class QqLoginManager {

	private static QqLoginManager instance = new QqLoginManager();
	private Tencent tencent;

	private QqLoginManager() {
	}

	public static QqLoginManager getInstance() {
		return instance;
	}

	private Tencent getTencent() {
		// Created on first use from the application context rather than an activity, so the cached
		// instance holds on to no screen.
		if (tencent == null) {
			tencent = Tencent.createInstance("YOUR_QQ_APP_ID", WeMediaApplication.appContext);
		}
		return tencent;
	}

	/**
	 * The activity must implement ResponseCallback: it gets the social_bind_register answer.
	 */
	public void login(Activity activity) {
		// Requests the two user-info scopes that the profile fetch in QqUserInfoTask relies on.
		getTencent().login(activity, "get_user_info,get_simple_userinfo", new QqLoginListener(activity));
	}

	/**
	 * 分享给 QQ 好友（params 中 imageUrl 为单个地址）。
	 */
	public void onActivityResult(Activity activity, Bundle params, IUiListener listener) {
		getTencent().shareToQQ(activity, params, listener);
	}

	/**
	 * 分享到 QQ 空间（params 中 imageUrl 为地址列表）。
	 */
	public void onActivityResultData(Activity activity, Bundle params, IUiListener listener) {
		getTencent().shareToQzone(activity, params, listener);
	}
}
