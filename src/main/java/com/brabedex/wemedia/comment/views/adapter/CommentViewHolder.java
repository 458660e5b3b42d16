/*
 * Holds the views of one inflated comment row. CommentAdapter.getView fills it once and stores it
 * as the row's tag, so rebinding and the click listeners reuse the views without new lookups.
 */
package com.brabedex.wemedia.comment.views.adapter;

import android.view.View;
import android.widget.TextView;

import com.brabedex.wemedia.comment.views.component.ReplyList;
import com.brabedex.wemedia.view.NetworkImageView;

class CommentViewHolder {
    final CommentAdapter adapter;
    NetworkImageView avatar;
    TextView nickname;
    TextView content;
    ReplyList replyList;
    TextView likeCount;
    TextView replyButton;
    View divider;
    View replyHeader;
    TextView time;
    View container;

    CommentViewHolder(CommentAdapter adapter) {
        this.adapter = adapter;
    }
}
