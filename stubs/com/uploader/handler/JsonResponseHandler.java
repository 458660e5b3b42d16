// Stand-in for the cloud-upload SDK's com.uploader.handler.JsonResponseHandler: the callback of
// TokenHolder.upload. onSuccess gets the storage server's JSON answer; onFailure any error.
package com.uploader.handler;

import org.json.JSONObject;

public abstract class JsonResponseHandler {

	public abstract void onSuccess(JSONObject response);

	public abstract void onFailure(Exception e);
}
