/*
 * Handles the server's answer to posting a new comment from CommonCommentActivity. On status 0 it
 * builds a comment from the response, shows it at the top of the list, counts it and clears the
 * input. Otherwise it shows an error toast. It reads and writes the activity's package-visible
 * fields directly.
 */
package com.brabedex.wemedia.comment.views;

import android.text.TextUtils;
import android.view.View;

import com.brabedex.wemedia.comment.beans.CommentDataBean;
import com.brabedex.wemedia.listener.ResponseCallback;
import com.brabedex.wemedia.personalCenter.account.AccountManager;
import com.brabedex.wemedia.util.CommonUtils;
import com.brabedex.wemedia.util.UiUtils;
import com.brabedex.wemedia.util.net.ApiResponse;

import org.json.JSONObject;

class CommentResultCallback implements ResponseCallback {
    final CommonCommentActivity activity;

    CommentResultCallback(CommonCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(int requestType, ApiResponse response) {
        try {
            if (response.getStatus() == 0) {
                CommentDataBean newComment = new CommentDataBean();
                // The new comment sits under the key comment in the response data. If the data
                // isn't a JSONObject or lacks that key, the catch below prints the error and
                // nothing is added.
                newComment.setJson(((JSONObject) response.getData()).getJSONObject("comment"));
                // The name comes from the local account, so the new entry shows the poster's
                // nickname whatever name the response carried.
                newComment.getUser().setName(
                        AccountManager.getInstance().getBaseAccount().getNickname());
                activity.adapter.addFirst(newComment);
                UiUtils.showToast(activity, "神评论已发出...");
                CommonCommentActivity.publishedCount++;
                activity.listView.setVisibility(View.VISIBLE);
                activity.emptyView.setVisibility(View.GONE);
                activity.resetInput();
            } else {
                // The fixed message is used only when the response has no user message. Otherwise
                // CommonUtils builds the text from the response.
                if (TextUtils.isEmpty(response.getUserMsg())) {
                    UiUtils.showToast(activity, "我勒个去，评论失败了");
                } else {
                    UiUtils.showToast(activity, CommonUtils.getErrorMessage(response));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
