/*
 * Handles the server response to a reply on a comment. On status 0 it turns the response data into
 * a reply carrying the user's nickname and appends it to the target comment's replies. It then
 * sets the reply count from the list size, refreshes the list and clears the input and the
 * replying flag. On any other status it shows the server message, or a fallback toast.
 */
package com.brabedex.wemedia.ugc.views;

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

class ReplyResponseListener implements ResponseCallback
{
	final SingleTopicActivity activity;
	ReplyResponseListener(SingleTopicActivity activity)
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
				List replies = activity.replyComment.getReplies();

				// A comment with no replies gets a new list, which is stored back below. The count
				// then follows the list size, so two existing replies give "3".
				if(replies == null)
				{
					replies = new LinkedList();
				}

				ReplyDataBean bean = new ReplyDataBean();
				bean.setJson((JSONObject) response.getData());

				bean.getUser().setName(AccountManager.getInstance().getBaseAccount().getNickname());

				replies.add(bean);

				activity.replyComment.setReply_times(replies.size()+"");

				activity.replyComment.setReplies(replies);

				activity.commentAdapter.notifyDataSetChanged();

				UiUtils.showToast(activity, "回复成功");

				activity.resetCommentInput();

				activity.isReplying = false;
			}
			else
			{
				if(TextUtils.isEmpty(response.getUserMsg()))
				{
					UiUtils.showToast(activity, "我勒个去，回复失败了");
				}
				else
				{
					UiUtils.showToast(activity, CommonUtils.getErrorMessage(response));
				}
			}
		}
		catch(Exception e)
		{
			// An exception here is only printed; it skips the reset below, so isReplying stays
			// true.
			e.printStackTrace();
		}
	}
}
