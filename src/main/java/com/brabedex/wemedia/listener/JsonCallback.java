/*
 * Callback receiving a parsed JSON object with a type and an extra integer.
 */
package com.brabedex.wemedia.listener;

import org.json.JSONObject;

public interface JsonCallback {

	void onJsonResult(int type, int arg1, JSONObject obj);
}
