/*
 * Pull-to-refresh callback for the comment list that hands each refresh gesture to the activity's
 * refreshComments method.
 */
package com.brabedex.wemedia.activity;

import com.brabedex.common.widget.refresh.OnRefreshListener;

class TucaoCommentFirstListener implements OnRefreshListener {
    final TucCaoCommentActivity activity;

    TucaoCommentFirstListener(TucCaoCommentActivity tucCaoCommentActivity) {
        this.activity = tucCaoCommentActivity;
    }

    @Override
    public void onRefresh() {
        this.activity.refreshComments();
    }
}
