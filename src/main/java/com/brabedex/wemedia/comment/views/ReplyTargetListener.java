/*
 * Receives the comment, target user and reply id that the next input should answer.
 * CommonCommentActivity implements it.
 */
package com.brabedex.wemedia.comment.views;

import com.brabedex.wemedia.base.beans.UserBean;
import com.brabedex.wemedia.comment.beans.CommentDataBean;

public interface ReplyTargetListener {
    void setReplyTarget(CommentDataBean comment, UserBean toUser, String replyId);
}
