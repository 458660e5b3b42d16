/*
 * Callback that delivers a single string result from an operation.
 */
package com.brabedex.wemedia.personalCenter.callback;

/**
 * 处理一个返回字符串的回调对象。
 */
public interface StringCallback {

	public void onResult(String str);
	
}
