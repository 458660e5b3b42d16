/*
 * Load-more callback for the more-tags list; when the list reaches its end it asks the activity
 * for the next page through loadMore.
 */
package com.brabedex.wemedia.activity;

import com.brabedex.common.widget.refresh.LoadMoreListener;

class SubscriptionMoreTagsSecondListener implements LoadMoreListener {
    final SubscriptionMoreTagsActivity activity;

    SubscriptionMoreTagsSecondListener(SubscriptionMoreTagsActivity subscriptionMoreTagsActivity) {
        this.activity = subscriptionMoreTagsActivity;
    }

    @Override
    public void onLoadMore() {
        this.activity.loadMore();
    }
}
