/*
 * Upload response handler that prints a successful JSON response and then calls onComplete.
 */
package com.brabedex.wemedia.ugc.request;

import com.uploader.handler.JsonResponseHandler;

import org.json.JSONObject;

/**
 * 上传回调
 */
public class UploadCallback extends JsonResponseHandler {

	/**
	 * Empty hook for subclasses; failures never reach it.
	 */
	public void onComplete() {

	}

	@Override
	public void onFailure(Exception e) {
	}

	@Override
	public void onSuccess(JSONObject response) {
		System.out.println(">>>>>>>>>>>>>>" + response);
		onComplete();
	}

}
