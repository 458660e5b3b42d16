/*
 * Handles the server reply to posting a reply under the comment held in the activity's
 * replyComment. On status 0 it builds a reply from the response data with the current account's
 * nickname and appends it to that comment's list. It sets the reply count to the new size and
 * redraws the comment adapter, then clears the input and the replying flag. Other statuses show
 * the server message or a fallback toast.
 */
package com.brabedex.wemedia.contents.views;

import android.text.TextUtils;

import com.brabedex.wemedia.comment.beans.ReplyDataBean;
import com.brabedex.wemedia.listener.ResponseCallback;
import com.brabedex.wemedia.personalCenter.account.AccountManager;
import com.brabedex.wemedia.util.CommonUtils;
import com.brabedex.wemedia.util.UiUtils;
import com.brabedex.wemedia.util.net.ApiResponse;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONObject;

class SingleImageReplyCallback implements ResponseCallback {

	final SingleImageActivity activity;
	
	SingleImageReplyCallback(SingleImageActivity singleImageActivity ) {
		super();
		activity = singleImageActivity;
		
	}
	
	@Override
	public void onResponse(int requestCode, ApiResponse response) {
		try {
			if (response.getStatus() == 0) {
				List<ReplyDataBean> replies = activity.replyComment.getReplies();
				// A comment with no replies yet gives null, so a new list is made and stored back
				// through setReplies.
				if(replies==null){
					replies = new LinkedList<ReplyDataBean>();
				}
				ReplyDataBean replyDataBean = new ReplyDataBean();
				replyDataBean.setJson((JSONObject) response.getData());
				replyDataBean.getUser().setName(AccountManager.getInstance().getBaseAccount().getNickname());
				replies.add(replyDataBean);
				activity.replyComment.setReply_times(replies.size()+"");
				activity.replyComment.setReplies(replies);
				activity.commentAdapter.notifyDataSetChanged();
				UiUtils.showToast(activity, "回复成功");
				activity.resetCommentInput();
				activity.replying=false;
			} else {
				if (TextUtils.isEmpty(response.getUserMsg())) {
					UiUtils.showToast(activity, "我勒个去，回复失败了");
				} else {
					UiUtils.showToast(activity, CommonUtils
							.getErrorMessage(response));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
