/*
 * Load-more callback for the comment list that asks the activity for the next page through
 * loadMoreComments when the list reaches its end.
 */
package com.brabedex.wemedia.activity;

import com.brabedex.common.widget.refresh.LoadMoreListener;

class TucaoCommentSecondListener implements LoadMoreListener {
    final TucCaoCommentActivity activity;

    TucaoCommentSecondListener(TucCaoCommentActivity tucCaoCommentActivity) {
        this.activity = tucCaoCommentActivity;
    }

    @Override
    public void onLoadMore() {
        this.activity.loadMoreComments();
    }
}
