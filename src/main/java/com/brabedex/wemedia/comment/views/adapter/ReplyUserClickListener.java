/*
 * Opens PersonalOtherDynamicActivity for the author of the reply at a row position when its avatar
 * is tapped. Nothing happens if the author's id equals AccountManager's getUid2. The id goes in
 * the "uid" extra, and the avatar's drawing cache is passed through the static avatarBitmap field.
 */
package com.brabedex.wemedia.comment.views.adapter;

import android.content.Intent;
import android.view.View;

import com.brabedex.wemedia.comment.beans.ReplyDataBean;
import com.brabedex.wemedia.personalCenter.account.AccountManager;
import com.brabedex.wemedia.personalCenter.views.PersonalOtherDynamicActivity;

class ReplyUserClickListener implements View.OnClickListener {
    final CommentAdapter adapter;
    private final int position;
    private final CommentViewHolder holder;

    ReplyUserClickListener(CommentAdapter adapter, int position, CommentViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        ReplyDataBean replyDataBean;
        replyDataBean = (ReplyDataBean) adapter.getItems().get(position);
        String uid = replyDataBean.getUser().getUserId();
        // Tapping one's own avatar does nothing.
        if (!uid.equals(AccountManager.getInstance().getUid2())) {
            Intent intent = new Intent(v.getContext(), PersonalOtherDynamicActivity.class);
            intent.putExtra("uid", uid);
            PersonalOtherDynamicActivity.avatarBitmap = holder.avatar.getDrawingCache();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            v.getContext().startActivity(intent);
        }
    }
}
