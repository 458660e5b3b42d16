/*
 * Handles the server reply to a new top-level comment posted from SingleVoiceActivity. On success
 * it builds the comment from the response and puts it at the top of the list. It then raises the
 * shown and stored comment count by one, broadcasts the updated article and clears the input. On
 * failure it shows the server message or a fallback toast. It reads and writes the activity's
 * package-visible fields directly.
 */
package com.brabedex.wemedia.contents.views;

import android.text.TextUtils;

import com.brabedex.wemedia.comment.beans.CommentDataBean;
import com.brabedex.wemedia.listener.ResponseCallback;
import com.brabedex.wemedia.personalCenter.account.AccountManager;
import com.brabedex.wemedia.util.CommonUtils;
import com.brabedex.wemedia.util.UiUtils;
import com.brabedex.wemedia.util.net.ApiResponse;
import com.brabedex.wemedia.event.EventBus;

import org.json.JSONObject;

class CommentResultListener implements ResponseCallback {

    final SingleVoiceActivity activity;

    CommentResultListener(SingleVoiceActivity singlevoiceactivity) {
        activity = singlevoiceactivity;
    }

    @Override
    public void onResponse(int requestCode, ApiResponse response) {
        try {
            // Status 0 is the success case; every other status falls through to the toast branch.
            if (response.getStatus() == 0) {
                CommentDataBean data = new CommentDataBean();
                data.setJson(((JSONObject) response.getData())
                        .getJSONObject("comment"));
                // The author name is overwritten with the signed-in account's nickname, so the new
                // row shows the local user whatever name the response carried.
                data.getUser().setName(
                        AccountManager.getInstance().getBaseAccount()
                                .getNickname());
                activity.commentAdapter.addFirst(data);
                UiUtils.showToast(activity, "神评论已发出...");
                // The count is re-read from the label instead of a field, so a label of "12"
                // becomes 13, and the same number is written back to both the label and the
                // article.
                int comments = CommonUtils.parseIntSafe(String.valueOf(activity.commentCount
                        .getText())) + 1;
                activity.commentCount.setText("" + comments);
                activity.article.getActionMsg().setComment_times(
                        "" + comments);
                // Posting the article lets other EventBus subscribers pick up the new
                // comment_times.
                EventBus.getInstance().post(activity.article);
                activity.resetCommentInput();
            }else {
                if (TextUtils.isEmpty(response.getUserMsg()))
                    UiUtils.showToast(activity, "我勒个去，评论失败了");
                else
                    UiUtils.showToast(activity, CommonUtils.getErrorMessage(response));
            }
        } catch (Exception ex) {
            // An exception stops the remaining steps and is only logged, so a failure part way can
            // leave the list updated but the count unchanged.
            ex.printStackTrace();
        }
    }
}
