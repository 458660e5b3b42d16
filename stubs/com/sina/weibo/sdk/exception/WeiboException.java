// Stand-in for the Sina Weibo SDK's com.sina.weibo.sdk.exception.WeiboException (called in the
// decompiled code also as com.sina.weibo.sdk.b.c).
package com.sina.weibo.sdk.exception;

public class WeiboException extends RuntimeException {

	/**
	 * Only this constructor exists here; the SDK's class also has constructors that take a cause.
	 */
	public WeiboException(String message) {
		super(message);
	}
}
