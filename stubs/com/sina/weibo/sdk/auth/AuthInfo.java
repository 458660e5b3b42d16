// Stand-in for the Sina Weibo SDK's com.sina.weibo.sdk.auth.AuthInfo: the app's key, redirect
// URL and scope, handed to SsoHandler. The stand-in signs in without them.
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class AuthInfo {

	public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
	}
}
