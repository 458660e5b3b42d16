/*
 * Sends a like for the comment at a row position when its like count is tapped, or shows a login
 * prompt if no account is logged in. The item is read from the adapter at click time and cast to
 * CommentDataBean. LikeResultCallback updates the count when the server answers.
 */
package com.brabedex.wemedia.comment.views.adapter;

import android.view.View;

import com.brabedex.wemedia.R;
import com.brabedex.wemedia.comment.api.CommentApi;
import com.brabedex.wemedia.comment.beans.CommentDataBean;
import com.brabedex.wemedia.personalCenter.account.AccountManager;
import com.brabedex.wemedia.util.UiUtils;

class CommentLikeClickListener implements View.OnClickListener {
    final CommentAdapter adapter;
    private final int position;
    private final CommentViewHolder holder;

    CommentLikeClickListener(CommentAdapter adapter, int position, CommentViewHolder holder) {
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
            // The position was fixed when the row was bound, and indexes the adapter's current
            // items at click time.
            comment = (CommentDataBean) adapter.getItems().get(position);
            CommentApi.getInstance().markComment(comment.getComment_id(), adapter.activity,
                    new LikeResultCallback(this, comment, holder));
        }
    }
}
