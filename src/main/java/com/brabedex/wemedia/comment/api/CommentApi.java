/*
 * Builds comment-related HTTP requests and hands them to RequestLauncher. Each result reaches the
 * caller's ResponseCallback tagged with a request type code. One eagerly created instance is
 * reached through getInstance and keeps no per-request state, so calls may interleave. Listing and
 * marking put their arguments in the query string, while replying and posting send name-value
 * pairs as parameters. Each request that names the user reads the uid from AccountManager at call
 * time.
 */
package com.brabedex.wemedia.comment.api;

import android.app.Activity;

import java.util.LinkedList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

import com.brabedex.wemedia.base.BaseActivity;
import com.brabedex.wemedia.listener.ResponseCallback;
import com.brabedex.wemedia.personalCenter.account.AccountManager;
import com.brabedex.wemedia.util.net.ApiRequest;
import com.brabedex.wemedia.util.net.RequestLauncher;

public class CommentApi {
    /**
     * Created at class load, so getInstance never returns null and needs no locking.
     */
    private static CommentApi instance = new CommentApi();

    private CommentApi() {
    }

    public static CommentApi getInstance() {
        return instance;
    }

    /**
     * Pages are fixed at 30 items and begin is page times 30: page 0 asks from item 0, page 2
     * sends begin=60. Type 1301 is the case CommonCommentActivity.onResponse switches on to add
     * the page to its list.
     */
    public void loadComments(int articleId, int page, ResponseCallback listener) {
        ApiRequest apiRequest = new ApiRequest();
        apiRequest.setRequestType(1301);
        apiRequest.setUrl("http://api.news.example/index.php/comment/index?begin="
                + page * 30 + "&size=30&article_id=" + articleId);
        apiRequest.setListener(listener);
        RequestLauncher.executeGet(apiRequest);
    }
    /**
     * Same request as the three-argument overload, but launched through executeWithContext with
     * the given activity instead of executeGet.
     */
    public void loadComments(int articleId, int page, ResponseCallback listener,BaseActivity activity) {
        ApiRequest apiRequest = new ApiRequest();
        apiRequest.setRequestType(1301);
        apiRequest.setUrl("http://api.news.example/index.php/comment/index?begin="
                + page * 30 + "&size=30&article_id=" + articleId);
        apiRequest.setListener(listener);
        RequestLauncher.executeWithContext(apiRequest,activity);
    }
    
    /**
     * Sends commentId and the current account uid in the query string, tagged with type 1304.
     */
    public void markComment(String commentId, BaseActivity activity,
            ResponseCallback listener) {
        ApiRequest apiRequest = new ApiRequest();
        apiRequest.setRequestType(1304);
        apiRequest.setUrl("http://api.news.example/index.php/comment/mark?comment_id="
                + commentId + "&uid=" + AccountManager.getInstance().getUid2());
        apiRequest.setListener(listener);
        RequestLauncher.executeWithContext(apiRequest, activity);
    }

    /**
     * All six values travel as parameters rather than in the URL, and the caller's toReplyId goes
     * out as to_reply_id. The result is tagged 1303.
     */
    public void replyComment(String articleId, String commentId, String toUid,
            String toReplyId, String content, BaseActivity context,
            ResponseCallback listener) {
        ApiRequest apiRequest = new ApiRequest();
        apiRequest.setRequestType(1303);
        List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("article_id", articleId));
        params.add(new BasicNameValuePair("uid", AccountManager.getInstance()
                .getUid2()));
        params.add(new BasicNameValuePair("comment_id", commentId));
        params.add(new BasicNameValuePair("to_uid", toUid));
        params.add(new BasicNameValuePair("to_reply_id", toReplyId));
        params.add(new BasicNameValuePair("content", content));
        apiRequest.setParams(params);
        apiRequest.setUrl("http://api.news.example/index.php/comment/reply");
        apiRequest.setListener(listener);
        RequestLauncher.executeWithActivity(apiRequest, (Activity) context);
    }

    /**
     * The text goes under the key comment, not content as in replyComment, and the result arrives
     * as type 1302.
     */
    public void publishComment(String articleId, String content, Activity ctx,
            ResponseCallback listener) {
        ApiRequest apiRequest = new ApiRequest();
        apiRequest.setRequestType(1302);
        List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("article_id", articleId));
        params.add(new BasicNameValuePair("uid", AccountManager.getInstance()
                .getUid2()));
        params.add(new BasicNameValuePair("comment", content));
        apiRequest.setParams(params);
        apiRequest.setUrl("http://api.news.example/index.php/comment/post");
        apiRequest.setListener(listener);
        RequestLauncher.executeWithActivity(apiRequest, ctx);
    }

}
