package com.brabedex.wemedia.comment.api;

/**
 * Receives the non-empty text typed into the reply popup.
 */
public interface ReplyInputListener {

    /**
     * 提交评论
     * @param content 评论内容
     */
    void submit(String content);

}
