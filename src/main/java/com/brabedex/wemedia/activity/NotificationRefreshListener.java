/*
 * Forwards the list's pull-to-refresh callback to the notification activity's refresh method; the
 * listener holds no state beyond that activity reference.
 */
package com.brabedex.wemedia.activity;

import com.brabedex.common.widget.refresh.OnRefreshListener;

class NotificationRefreshListener
    implements OnRefreshListener
{
    final NotificationActivity notificationActivity;

    NotificationRefreshListener(NotificationActivity notificationactivity)
    {
        notificationActivity = notificationactivity;
    }

    @Override
    public void onRefresh()
    {
    	notificationActivity.refresh();
    }
}
