/*
 * Connects the pull-to-refresh list to CommonCommentActivity. Pulling to refresh does nothing.
 * Each load-more fetches the page held in activity.page, and the activity itself receives the
 * result and advances page.
 */
package com.brabedex.wemedia.comment.views;

import com.brabedex.wemedia.comment.api.CommentApi;
import com.brabedex.wemedia.view.PullToRefreshListener;

class CommentListRefreshListener implements PullToRefreshListener {
    final CommonCommentActivity activity;

    CommentListRefreshListener(CommonCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadComplete() {
        CommentApi.getInstance().loadComments(activity.articleId, activity.page, activity);
    }
}
