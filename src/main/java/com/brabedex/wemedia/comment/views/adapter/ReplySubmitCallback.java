/*
 * Carries the reply context from a reply popup to the server: parent comment, target user, reply
 * id and the ReplyList to refresh. When the popup submits text, it calls CommentApi.replyComment
 * with the comment's article and comment ids. ReplySubmitResponseCallback receives the answer.
 */
package com.brabedex.wemedia.comment.views.adapter;

import com.brabedex.wemedia.base.beans.UserBean;
import com.brabedex.wemedia.comment.api.CommentApi;
import com.brabedex.wemedia.comment.api.ReplyInputListener;
import com.brabedex.wemedia.comment.beans.CommentDataBean;
import com.brabedex.wemedia.comment.views.component.ReplyList;

class ReplySubmitCallback implements ReplyInputListener {
    final CommentAdapter adapter;
    CommentDataBean comment;
    UserBean toUser;
    String replyId;
    ReplyList replyList;

    public ReplySubmitCallback(CommentAdapter adapter, CommentDataBean comment, UserBean replyTarget, String replyId, ReplyList replyList) {
        this.adapter = adapter;
        this.comment = comment;
        this.toUser = replyTarget;
        this.replyId = replyId;
        this.replyList = replyList;
    }

    @Override
    public void submit(String content) {
        String uid = comment.getUser().getUserId();
        // With no target user, the reply is addressed to the comment's author.
        String touid = toUser != null ? toUser.getUserId() : uid;
        CommentApi.getInstance().replyComment(comment.getArticle_id(), comment.getComment_id(), touid, replyId, content, adapter.activity, new ReplySubmitResponseCallback(this));
    }
}
