/*
 * Starts a reply to a top-level comment when its reply button is tapped, after checking that an
 * account is logged in. If the hosting activity implements ReplyTargetListener, it is given the
 * comment, its author and an empty reply id. Otherwise a reply popup opens with a
 * ReplySubmitCallback that posts the reply and refreshes this row's ReplyList.
 */
package com.brabedex.wemedia.comment.views.adapter;

import android.view.View;

import com.brabedex.wemedia.R;
import com.brabedex.wemedia.comment.api.CommentInputPopup;
import com.brabedex.wemedia.comment.beans.CommentDataBean;
import com.brabedex.wemedia.comment.views.ReplyTargetListener;
import com.brabedex.wemedia.personalCenter.account.AccountManager;
import com.brabedex.wemedia.util.UiUtils;

class CommentReplyClickListener implements View.OnClickListener {
    final CommentAdapter adapter;
    private final int position;
    private final CommentViewHolder holder;

    CommentReplyClickListener(CommentAdapter adapter, int position, CommentViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (!AccountManager.getInstance().isLoggedIn()){
            UiUtils.showToast(adapter.activity, adapter.activity.getResources().getString(R.string.show_dialog_message_for_collection));
        }
        else{
            final CommentDataBean comment;
            comment = (CommentDataBean) adapter.getItems().get(position);
            if (adapter.activity instanceof ReplyTargetListener) {
                ((ReplyTargetListener) adapter.activity).setReplyTarget(comment, comment.getUser(), "");
            } else {
                // The reply id stays empty, as in ReplyClickListener for comment items; only
                // replies aimed at a reply carry an id.
                CommentInputPopup.showReplyPopup(adapter.activity, comment.getUser(), new ReplySubmitCallback(adapter, comment,comment.getUser(), "",
                        holder.replyList));
            }
        }

    }
}
