/*
 * Clears the unread state in the message center for a letter's friend and letter id. It then
 * appends the letter to the chat adapter and scrolls to the last row.
 */
package com.brabedex.wemedia.activity;

import com.brabedex.wemedia.base.beans.LetterBean;
import com.brabedex.wemedia.personalCenter.account.MsgCenterManager;

class ChatLetterSendRunnable implements Runnable {

	final ChatActivity activity;

	/**
	 * Must be a LetterBean, because run casts it to one.
	 */
	private final Object letterObject;

	ChatLetterSendRunnable(ChatActivity chatActivity, Object object) {
		activity = chatActivity;
		letterObject = object;
	}

	@Override
	public void run() {

		MsgCenterManager.getInstance().clearUnread(
				((LetterBean) letterObject).getFriend()
						.getUserId(),
				((LetterBean) letterObject).getId());

		activity.adapter.add(letterObject);
		activity.chatList.smoothScrollToPosition(activity.adapter.getCount() - 1);

	}

}
