/*
 * Starts a reply when a row of a child adapter is tapped, after the login check. It targets the
 * tapped item's author. For a ReplyDataBean it also passes that reply's id; for a CommentDataBean
 * the id stays empty. The reply attaches to adapter.comment and goes either to the activity as a
 * ReplyTargetListener or to a popup whose callback refreshes adapter.replyList.
 */
package com.brabedex.wemedia.comment.views.adapter;

import android.view.View;

import com.brabedex.wemedia.R;
import com.brabedex.wemedia.base.beans.UserBean;
import com.brabedex.wemedia.comment.api.CommentInputPopup;
import com.brabedex.wemedia.comment.beans.CommentDataBean;
import com.brabedex.wemedia.comment.beans.ReplyDataBean;
import com.brabedex.wemedia.comment.views.ReplyTargetListener;
import com.brabedex.wemedia.personalCenter.account.AccountManager;
import com.brabedex.wemedia.util.UiUtils;

class ReplyClickListener implements View.OnClickListener {
    final CommentAdapter adapter;
    private final int position;

    ReplyClickListener(CommentAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {

        if (!AccountManager.getInstance().isLoggedIn()){
            UiUtils.showToast(adapter.activity, adapter.activity.getResources().getString(R.string.show_dialog_message_for_collection));
        }
        else{
            UserBean toUser = null;
            // Empty unless the item is a reply.
            String reply_id = "";
            if (adapter.getItems().get(position) instanceof ReplyDataBean) {
                toUser = ((ReplyDataBean) adapter.getItems().get(position)).getUser();
                reply_id = ((ReplyDataBean) adapter.getItems().get(position)).getReply_id();
            } else {
                toUser = ((CommentDataBean) adapter.getItems().get(position)).getUser();
            }
            // adapter.comment and adapter.replyList come from the outer bindView that created this
            // child adapter.
            if (adapter.activity instanceof ReplyTargetListener) {
                ((ReplyTargetListener) adapter.activity).setReplyTarget(adapter.comment, toUser, reply_id);
            } else {
                CommentInputPopup.showReplyPopup(adapter.activity, toUser, new ReplySubmitCallback(adapter, adapter.comment, toUser, reply_id,
                        adapter.replyList));
            }
        }
    }
}
