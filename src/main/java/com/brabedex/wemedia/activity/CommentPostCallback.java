/*
 * Handles the server reply to posting a comment on VideoViewObjectActivity. On status 0 it builds
 * a bean from the response's comment object and names its author after the current account's
 * nickname. It then puts the bean at the top of the list, shows a toast, raises the displayed
 * count and resets the input. Otherwise it shows the server's error message.
 */
package com.brabedex.wemedia.activity;

import com.brabedex.wemedia.comment.beans.CommentDataBean;
import com.brabedex.wemedia.listener.ResponseCallback;
import com.brabedex.wemedia.personalCenter.account.AccountManager;
import com.brabedex.wemedia.util.CommonUtils;
import com.brabedex.wemedia.util.UiUtils;
import com.brabedex.wemedia.util.net.ApiResponse;

import org.json.JSONObject;

class CommentPostCallback implements ResponseCallback {

	final VideoViewObjectActivity activity;

	CommentPostCallback(VideoViewObjectActivity videoViewObjectActivity) {
		activity = videoViewObjectActivity;
	}

	@Override
	public void onResponse(int requestCode, ApiResponse response) {
		try {
			if (response.getStatus() == 0) {
				CommentDataBean bean = new CommentDataBean();
				bean.setJson(((JSONObject)response.getData()).getJSONObject("comment"));
				bean.getUser().setName(
						AccountManager.getInstance().getBaseAccount()
								.getNickname());
				activity.commentAdapter.addFirst(bean);
				UiUtils.showToast(activity, "神评论已发出...");
				// Reads the count back from the displayed text and adds one, so "12" becomes "13".
				int i = CommonUtils.parseIntSafe(activity.commentCountText.getText() + "") + 1;
				activity.commentCountText.setText("" + i);
				activity.resetCommentInput();
			} else {
				UiUtils.showToast(activity,
						CommonUtils.getErrorMessage(response));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
