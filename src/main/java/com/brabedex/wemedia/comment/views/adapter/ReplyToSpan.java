/*
 * Clickable span over the colon after a reply target's name. Tapping it opens a reply popup aimed
 * at that user with an empty reply id, posting to the adapter's parent comment and refreshing the
 * given ReplyList.
 */
package com.brabedex.wemedia.comment.views.adapter;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.brabedex.wemedia.base.beans.UserBean;
import com.brabedex.wemedia.comment.api.CommentInputPopup;
import com.brabedex.wemedia.comment.views.component.ReplyList;

class ReplyToSpan extends ClickableSpan {
    final CommentAdapter adapter;
    private UserBean user;
    ReplyList replyList;
    public ReplyToSpan(CommentAdapter adapter, UserBean user, ReplyList reply_list) {
        super();
        this.adapter = adapter;
        this.user = user;
        replyList = reply_list;
    }

    @Override
    public void onClick(View widget) {
        CommentInputPopup.showReplyPopup(adapter.activity, user, new ReplySubmitCallback(adapter, adapter.comment, user, "", replyList));
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Leaving out the super call drops the default link colour and underline, so the text
        // keeps the colour set by the other spans.
        ds.setUnderlineText(false);
    }
}
