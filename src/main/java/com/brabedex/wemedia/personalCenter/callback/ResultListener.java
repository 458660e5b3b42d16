/*
 * Callback for operations that end either in success or in failure with an int error code.
 */
package com.brabedex.wemedia.personalCenter.callback;

/**
 * 处理有成功和失败结果的回调对象。
 */
public interface ResultListener {

	public void onSuccess();
	
	public void onFailure(int errorCode);

}
