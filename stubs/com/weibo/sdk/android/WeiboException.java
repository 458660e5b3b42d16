// Stand-in for the old Sina Weibo SDK's com.weibo.sdk.android.WeiboException (called in the
// decompiled code also as com.weibo.sdk.android.i).
package com.weibo.sdk.android;

public class WeiboException extends Exception {

	public WeiboException(String message) {
		super(message);
	}
}
