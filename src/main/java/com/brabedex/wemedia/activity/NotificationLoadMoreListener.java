/*
 * Bridges the refreshable list's load-more callback to the notification activity, so reaching the
 * list's end asks the activity for its next page.
 */
package com.brabedex.wemedia.activity;

import com.brabedex.common.widget.refresh.LoadMoreListener;

class NotificationLoadMoreListener
    implements LoadMoreListener
{
    final NotificationActivity notificationActivity;

    NotificationLoadMoreListener(NotificationActivity notificationactivity)
    {
        notificationActivity = notificationactivity;
    }

    @Override
    public void onLoadMore()
    {
    	notificationActivity.loadNextPage();
    }
}
