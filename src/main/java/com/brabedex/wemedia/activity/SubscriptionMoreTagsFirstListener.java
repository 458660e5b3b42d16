/*
 * Pull-to-refresh callback for the more-tags list that forwards each refresh gesture to the
 * activity's reload method.
 */
package com.brabedex.wemedia.activity;

import com.brabedex.common.widget.refresh.OnRefreshListener;

class SubscriptionMoreTagsFirstListener implements OnRefreshListener {
    final SubscriptionMoreTagsActivity activity;

    SubscriptionMoreTagsFirstListener(SubscriptionMoreTagsActivity subscriptionMoreTagsActivity) {
        this.activity = subscriptionMoreTagsActivity;
    }

    @Override
    public void onRefresh() {
        this.activity.reload();
    }
}
