/*
 * Handles the server reply to posting a reply on a comment in VideoViewObjectActivity. On status 0
 * it builds a reply from the response data, names it after the current account's nickname and
 * appends it to the target comment's replies. It then updates the reply count, refreshes the list,
 * shows a toast and resets the input. On failure it only shows a toast.
 */
package com.brabedex.wemedia.activity;

import com.brabedex.wemedia.comment.beans.ReplyDataBean;
import com.brabedex.wemedia.listener.ResponseCallback;
import com.brabedex.wemedia.personalCenter.account.AccountManager;
import com.brabedex.wemedia.util.UiUtils;
import com.brabedex.wemedia.util.net.ApiResponse;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONObject;

class ReplyPostCallback implements ResponseCallback {

	final VideoViewObjectActivity activity;

	ReplyPostCallback(VideoViewObjectActivity videoViewObjectActivity) {
		activity = videoViewObjectActivity;
	}

	@Override
	public void onResponse(int requestCode, ApiResponse response) {
		try {
			if (response.getStatus() == 0) {

				List<ReplyDataBean> replies = activity.replyTarget.getReplies();

				// A comment without replies gets a new list, which setReplies stores on it below.
				if (replies == null) {
					replies = new LinkedList<ReplyDataBean>();
				}
				final ReplyDataBean bean = new ReplyDataBean();

				bean.setJson((JSONObject) response.getData());
				bean.getUser().setName(
						AccountManager.getInstance().getBaseAccount()
								.getNickname());
				replies.add(bean);

				// The count is the list size after the add, so two existing replies give "3".
				activity.replyTarget.setReply_times(""
						+ replies.size());
				activity.replyTarget.setReplies(replies);
				activity.commentAdapter.notifyDataSetChanged();
				UiUtils.showToast(activity, "回复成功");
				activity.resetCommentInput();
				// replyMode is cleared only on success.
				activity.replyMode = false;
			} else {
				UiUtils.showToast(activity, "回复失败");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
