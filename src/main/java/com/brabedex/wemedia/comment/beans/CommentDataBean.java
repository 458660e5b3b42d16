/*
 * Holds one comment, its author and its replies, with the counts kept as strings. Only the like
 * count, reply count and reply list have setters, so these are the fields that can change after
 * parsing.
 */
package com.brabedex.wemedia.comment.beans;

import com.brabedex.wemedia.base.beans.BaseBean;
import com.brabedex.wemedia.base.beans.UserBean;

import java.util.List;

/**
 * One comment with its replies. user is the author; replies is filled by BaseBean.initReplies.
 * Fields keep the same snake_case names as the JSON keys, as in ReplyDataBean.
 */
public class CommentDataBean extends BaseBean{

    /**
     * Kept fixed because comment lists travel through the "data" Intent extra.
     */
    private static final long serialVersionUID = 1L;
    private String article_id;
    private String comment_content;
    private String comment_id;
    private String comment_time;
    /**
     * This is a string, so a caller that changes the count must parse it and format it back
     * itself.
     */
    private String like_times;
    /**
     * The list is stored and returned by reference, so changes to the returned list change this
     * bean.
     */
    private List<ReplyDataBean> replies;
    private String reply_times;
    /**
     * Holds name, icon and user id. Only the name can be changed later.
     */
    private UserBean user;
    public String getArticle_id() {
        return article_id;
    }
    public String getComment_content() {
        return comment_content;
    }
    public String getComment_id() {
        return comment_id;
    }
    public String getComment_time() {
        return comment_time;
    }
    public String getLike_times() {
        return like_times;
    }
    public List<ReplyDataBean> getReplies() {
        return replies;
    }
    public String getReply_times() {
        return reply_times;
    }
    public UserBean getUser() {
        return user;
    }
    public void setLike_times(String like_times) {
        this.like_times = like_times;
    }
    public void setReplies(List<ReplyDataBean> replies) {
        this.replies = replies;
    }
    public void setReply_times(String reply_times) {
        this.reply_times = reply_times;
    }

}
