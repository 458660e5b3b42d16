/*
 * Handler bound to ChatActivity that passes every message to the base Handler and does nothing
 * else.
 */
package com.brabedex.wemedia.activity;

import android.os.Handler;
import android.os.Message;

class ChatHandler extends Handler {

	final ChatActivity activity;

	ChatHandler(ChatActivity chatActivity) {
		activity = chatActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
	}

}
