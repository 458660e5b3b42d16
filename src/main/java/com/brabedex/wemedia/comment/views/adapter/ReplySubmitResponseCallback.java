/*
 * Applies a successful reply response locally. It builds a ReplyDataBean from the response data,
 * appends it to the parent comment's replies, updates the reply count and hands the list to the
 * ReplyList's adapter. Failures toast the server message or a fixed text, and any exception along
 * the way is only printed.
 */
package com.brabedex.wemedia.comment.views.adapter;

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

class ReplySubmitResponseCallback implements ResponseCallback {
    final ReplySubmitCallback parent;

    ReplySubmitResponseCallback(ReplySubmitCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onResponse(int requestCode, ApiResponse response) {
        try {
            if(response.getStatus() == 0){
                List<ReplyDataBean> replies = parent.comment.getReplies();

                // A comment with no replies gets a fresh list, which setReplies then stores on the
                // comment.
                if (replies == null) {
                    replies = new LinkedList<ReplyDataBean>();
                }
                ReplyDataBean reply = new ReplyDataBean();
                reply.setJson((JSONObject) response.getData());
                //本地加一个当前用户名
                reply.getUser().setName(AccountManager.getInstance().getBaseAccount().getNickname());
                replies.add(reply);
                // The reply count is the list size after adding, so 2 existing replies give "3".
                parent.comment.setReply_times("" + replies.size());
                parent.comment.setReplies(replies);
                ((CommentAdapter) parent.replyList.getAdapter()).setItems(replies);
                UiUtils.showToast(parent.adapter.activity, "回复成功");
            }else{
                // An empty user message selects the fixed text; otherwise CommonUtils builds the
                // message from the response.
                if (TextUtils.isEmpty(response.getUserMsg())) {
                    UiUtils.showToast(parent.adapter.activity, "我勒个去，回复失败了");
                }else{
                    UiUtils.showToast(parent.adapter.activity, CommonUtils.getErrorMessage(response));
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
