// Stand-in for the old Sina Weibo SDK's com.weibo.sdk.android.Oauth2AccessToken (called in the
// decompiled code also as com.weibo.sdk.android.a_2: a() = isSessionValid, b() = getToken,
// c(String) = setToken, a(long) = setExpiresTime, d() = getExpiresTime).
package com.weibo.sdk.android;

import android.text.TextUtils;

public class Oauth2AccessToken {

	private String token = "";
	private long expiresTime = 0;

	public Oauth2AccessToken() {
	}

	/** expiresIn is the token's lifetime in seconds from now. */
	public Oauth2AccessToken(String token, String expiresIn) {
		this.token = token;
		if (expiresIn != null && !expiresIn.equals("0")) {
			expiresTime = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000L;
		}
	}

	/** A token is valid while it is set and has not expired; an expiry time of 0 never expires. */
	public boolean isSessionValid() {
		return !TextUtils.isEmpty(token) && (expiresTime == 0 || System.currentTimeMillis() < expiresTime);
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public long getExpiresTime() {
		return expiresTime;
	}

	public void setExpiresTime(long expiresTime) {
		this.expiresTime = expiresTime;
	}
}
