/*
 * Marks the chat peer's letters read using the activity's update tag. It then reposts itself on
 * the activity's handler, so it repeats until it is removed.
 */
package com.brabedex.wemedia.activity;

import com.brabedex.wemedia.personalCenter.account.MsgCenterManager;

class ChatPollingRunnable implements Runnable {

	final ChatActivity activity;

	ChatPollingRunnable(ChatActivity chatActivity) {
		activity = chatActivity;
	}

	@Override
	public void run() {
		
		MsgCenterManager.getInstance().markLetterRead(activity, activity.peerId,
				activity.updateTag);

		// poll again in ten seconds
				activity.handler.postDelayed(this, 10000L);
	}

}
