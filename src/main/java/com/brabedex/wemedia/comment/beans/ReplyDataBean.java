/*
 * Holds one reply to a comment: its ids, text, status, add time and two users. ReplyResultCallback
 * fills one from a server response through the inherited setJson, then overwrites the author's
 * name. Every value, ids and time included, is kept as a string.
 */
package com.brabedex.wemedia.comment.beans;

import com.brabedex.wemedia.base.beans.BaseBean;
import com.brabedex.wemedia.base.beans.UserBean;

public class ReplyDataBean extends BaseBean{

    private static final long serialVersionUID = 1L;
    private String add_time;
    private String article_id;
    private String comment_id;
    private String content;
    private String reply_id;
    private String status;
    private UserBean to_user;
    /**
     * The author of the reply. ReplyResultCallback calls getUser().setName right after setJson, so
     * setJson must leave this non-null.
     */
    private UserBean user;
    public String getAdd_time() {
        return add_time;
    }
    public String getArticle_id() {
        return article_id;
    }
    public String getComment_id() {
        return comment_id;
    }
    public String getContent() {
        return content;
    }
    public String getReply_id() {
        return reply_id;
    }
    public String getStatus() {
        return status;
    }
    public UserBean getTo_user() {
        return to_user;
    }
    public UserBean getUser() {
        return user;
    }
    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }
    public void setArticle_id(String article_id) {
        this.article_id = article_id;
    }
    public void setComment_id(String comment_id) {
        this.comment_id = comment_id;
    }
    public void setContent(String content) {
        this.content = content;
    }
    public void setReply_id(String reply_id) {
        this.reply_id = reply_id;
    }
    public void setStatus(String status) {
        this.status = status;
    }
    public void setTo_user(UserBean to_user) {
        this.to_user = to_user;
    }
    public void setUser(UserBean user) {
        this.user = user;
    }

}
