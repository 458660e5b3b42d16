/*
 * Handles the server's answer to a reply sent from CommonCommentActivity. On status 0 it turns the
 * response data into a reply, appends it to the selected comment's replies, updates the count and
 * redraws the list. It then clears the input and leaves reply mode. Otherwise it shows an error
 * toast. It works on the activity's selectedComment, so that field must still point at the replied
 * comment when the answer arrives.
 */
package com.brabedex.wemedia.comment.views;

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

class ReplyResultCallback implements ResponseCallback {
    final CommonCommentActivity activity;

    ReplyResultCallback(CommonCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(int requestType, ApiResponse response) {
        try {
            if (response.getStatus() == 0) {
                List<ReplyDataBean> replies = activity.selectedComment.getReplies();
                // A comment with no replies yet gets a fresh list, which is why setReplies below
                // is needed to attach it.
                if (replies == null) {
                    replies = new LinkedList<ReplyDataBean>();
                }
                ReplyDataBean newReply = new ReplyDataBean();
                // Unlike a new comment, the reply is read from the whole response data, not from a
                // nested key.
                newReply.setJson((JSONObject) response.getData());
                newReply.getUser().setName(
                        AccountManager.getInstance().getBaseAccount().getNickname());
                replies.add(newReply);
                // The count follows the list size: a comment with 2 replies shows 3 after this.
                activity.selectedComment.setReply_times(replies.size() + "");
                activity.selectedComment.setReplies(replies);
                activity.adapter.notifyDataSetChanged();
                activity.listView.onLoadComplete();
                UiUtils.showToast(activity, "回复成功");
                activity.resetInput();
                activity.replying = false;
            } else {
                // The fixed message is used only when the response has no user message.
                if (TextUtils.isEmpty(response.getUserMsg())) {
                    UiUtils.showToast(activity, "我勒个去，回复失败了");
                } else {
                    UiUtils.showToast(activity, CommonUtils.getErrorMessage(response));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
