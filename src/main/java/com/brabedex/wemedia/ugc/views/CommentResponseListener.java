/*
 * Handles the server response to posting a comment on a topic. On status 0 it builds a comment
 * from the "comment" object in the response data, puts the logged-in user's nickname on it, adds
 * it to the head of the list, raises the shown count and posts the updated topic on the event bus.
 * On any other status it shows the server's message, or a fixed fallback toast when that message
 * is empty.
 */
package com.brabedex.wemedia.ugc.views;

import android.text.TextUtils;

import com.brabedex.wemedia.comment.beans.CommentDataBean;
import com.brabedex.wemedia.event.EventBus;
import com.brabedex.wemedia.listener.ResponseCallback;
import com.brabedex.wemedia.personalCenter.account.AccountManager;
import com.brabedex.wemedia.util.CommonUtils;
import com.brabedex.wemedia.util.UiUtils;
import com.brabedex.wemedia.util.net.ApiResponse;

import org.json.JSONObject;

class CommentResponseListener implements ResponseCallback
{
	final SingleTopicActivity activity;
	CommentResponseListener(SingleTopicActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public void onResponse(int type, ApiResponse response)
	{
		try
		{
			if(response.getStatus() == 0)
			{
					CommentDataBean data = new CommentDataBean();
					data.setJson(((JSONObject)response.getData()).getJSONObject("comment"));
					data.getUser().setName(AccountManager.getInstance().getBaseAccount().getNickname());
					activity.commentAdapter.addFirst(data);
					UiUtils.showToast(activity, "神评论已发出...");

					// The new count comes from the label on screen, not from the server: with "12"
					// showing it becomes 13, which is written to the topic's action counts and
					// back to the label.
					int commentCount = CommonUtils.parseIntSafe(String.valueOf(activity.commentCountText.getText()));
					commentCount++;

					activity.topic.getActionMsg().setComment_times(commentCount+"");
				    EventBus.getInstance().post(activity.topic);

					activity.commentCountText.setText(commentCount + "");

				    activity.resetCommentInput();
			}
			else
			{
				if(TextUtils.isEmpty(response.getUserMsg()))
				{
					UiUtils.showToast(activity, "我勒个去，评论失败了");
				}
				else
				{
					UiUtils.showToast(activity, CommonUtils.getErrorMessage(response));
				}
			}
		}
		catch(Exception e)
		{
			// If the response has no "comment" object, getJSONObject throws before anything is
			// added, and the exception is only printed.
			e.printStackTrace();
		}
	}
}
