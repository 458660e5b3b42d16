/*
 * Handles the server reply to posting a comment on the single image screen, where status 0 means
 * success and any other status shows an error toast. On success it builds a comment from the
 * "comment" object in the response data and names it with the current account's nickname. It then
 * puts the comment at the top of the comment adapter, raises the count and posts the updated
 * article on the event bus.
 */
package com.brabedex.wemedia.contents.views;

import android.text.TextUtils;

import com.brabedex.wemedia.comment.beans.CommentDataBean;
import com.brabedex.wemedia.event.EventBus;
import com.brabedex.wemedia.listener.ResponseCallback;
import com.brabedex.wemedia.personalCenter.account.AccountManager;
import com.brabedex.wemedia.util.CommonUtils;
import com.brabedex.wemedia.util.UiUtils;
import com.brabedex.wemedia.util.net.ApiResponse;

import org.json.JSONObject;

class SingleImageCommentCallback implements ResponseCallback {


	
	final SingleImageActivity activity;
	
	SingleImageCommentCallback( SingleImageActivity singleImageActivity1 )
	{

		activity = singleImageActivity1;
	}
	
	@Override
	public void onResponse(int requestCode, ApiResponse response) {
		try {
			if (response.getStatus() == 0) {
				CommentDataBean comment = new CommentDataBean();
				JSONObject jsonObject = (JSONObject) response.getData();
				comment.setJson(jsonObject.getJSONObject("comment"));
				comment.getUser().setName(AccountManager.getInstance().getBaseAccount().getNickname());
				activity.commentAdapter.addFirst(comment);
				UiUtils.showToast(activity, "神评论已发出...");
				// The new count comes from the label text, so a label showing 9 becomes 10 in both
				// the label and the article's action data.
				int count = CommonUtils.parseIntSafe(String.valueOf(activity.commentCountText.getText()))+1;
				activity.commentCountText.setText(count+"");
				activity.article.getActionMsg().setComment_times(count+"");
				EventBus.getInstance().post(activity.article);
				activity.resetCommentInput();
			} else {
				if (TextUtils.isEmpty(response.getUserMsg())) {
					UiUtils.showToast(activity, "我勒个去，评论失败了");
				} else {
					UiUtils.showToast(activity, CommonUtils
							.getErrorMessage(response));
				}
			}
		} catch (Exception e) {
			// A failed cast or missing JSON key ends here with only a log, and the comment input
			// is not reset.
			e.printStackTrace();
		}
	}

}
