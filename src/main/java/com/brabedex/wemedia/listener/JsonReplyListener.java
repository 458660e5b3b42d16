/*
 * Callback that receives a JSON reply together with a request code.
 */
package com.brabedex.wemedia.listener;

import org.json.JSONObject;

public interface JsonReplyListener {

	void onJsonReply(int requestCode, JSONObject json);
	
}
