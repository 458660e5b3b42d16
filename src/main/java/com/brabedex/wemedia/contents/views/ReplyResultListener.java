/*
 * Handles the server reply to a reply posted under a comment in SingleVoiceActivity. On success it
 * appends the reply to the activity's targetComment, updates that comment's reply count and
 * refreshes the list. It also clears the input and leaves reply mode. Otherwise it shows the
 * server message or a fallback toast. It depends on setReplyTarget having set targetComment before
 * the request was sent.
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

class ReplyResultListener implements ResponseCallback {

    final SingleVoiceActivity activity;

    ReplyResultListener(SingleVoiceActivity singlevoiceactivity) {
        activity = singlevoiceactivity;
    }

    @Override
    public void onResponse(int requestCode, ApiResponse response) {
        try {
            if (response.getStatus() == 0) {

                List<ReplyDataBean> replies = activity.targetComment
                        .getReplies();
                // A comment without replies gets a fresh list, and setReplies below attaches it to
                // the comment.
                if (replies == null)
                    replies = new LinkedList<ReplyDataBean>();
                ReplyDataBean data = new ReplyDataBean();
                data.setJson((JSONObject) response.getData());
                data.getUser().setName(
                        AccountManager.getInstance().getBaseAccount()
                                .getNickname());

                replies.add(data);
                // The count is the list size after adding, e.g. 2 earlier replies give "3".
                activity.targetComment.setReply_times("" + replies.size());
                activity.targetComment.setReplies(replies);
                // The reply lives inside an existing row, so the whole adapter is refreshed
                // instead of adding a row.
                activity.commentAdapter.notifyDataSetChanged();
                UiUtils.showToast(activity, "回复成功");
                activity.resetCommentInput();
                // Clearing the flag sends the next publishComment down the top-level comment path
                // again.
                activity.isReplying = false;
            }else {

                if (TextUtils.isEmpty(response.getUserMsg()))
                    UiUtils.showToast(activity, "我勒个去，回复失败了");
                else
                    UiUtils.showToast(activity, CommonUtils.getErrorMessage(response));

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
