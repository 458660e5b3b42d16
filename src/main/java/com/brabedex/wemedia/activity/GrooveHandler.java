/*
 * Handler that reports the result of sending a comment or reply: what 0 means failure, 1 means
 * success, and other values do nothing. The static GrooveActivity.commentType picks the message,
 * with a nonzero value giving the comment text and 0 giving the reply text.
 */
package com.brabedex.wemedia.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.brabedex.wemedia.R;

class GrooveHandler extends Handler {
	final GrooveActivity activity;

	GrooveHandler(GrooveActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			if (GrooveActivity.commentType != 0)
				Toast.makeText(activity.getActivity(), R.string.comment_send_unsuccessfull, Toast.LENGTH_SHORT).show();
			else
				Toast.makeText(activity.getActivity(), R.string.reply_send_unsuccessfull, Toast.LENGTH_SHORT).show();
			break;

		case 1:
			// Only on success is the shared static input field cleared, and only if it exists.
			if (GrooveActivity.inputEdit != null) {
				GrooveActivity.inputEdit.setText("");
			}
			if (GrooveActivity.commentType != 0)
				Toast.makeText(activity.getActivity(), R.string.comment_send_successful, Toast.LENGTH_SHORT).show();
			else
				Toast.makeText(activity.getActivity(), R.string.reply_send_successful, Toast.LENGTH_SHORT).show();
			break;
		}
	}
}
