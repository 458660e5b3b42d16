/*
 * Main-thread handler that applies loaded notifications to the notification activity's list.
 * Message 0 replaces the list after a refresh and decides whether paging stays on. Message 1
 * appends a further page and ends the load-more state, and other codes are ignored.
 */
package com.brabedex.wemedia.activity;

import android.os.Handler;
import android.os.Message;

class NotificationHandler extends Handler
{
    final NotificationActivity notificationActivity;

    NotificationHandler(NotificationActivity notificationactivity)
    {
        super();
        notificationActivity = notificationactivity;
    }

    @Override
    public void handleMessage(Message message)
    {
        super.handleMessage(message);
        switch(message.what)
        {
        default:
        	return;

        case 0:
        	if(notificationActivity.notifications != null)
                notificationActivity.listView.getAdapter().setItems(notificationActivity.notifications);
            if(notificationActivity.listView != null)
            {
                notificationActivity.listView.onRefreshComplete();
                // Fewer than 10 items, or none at all, means no further page, so load-more is
                // switched off; for example, 7 results disable it.
                if(notificationActivity.notifications == null || notificationActivity.notifications.size() < 10)
                {
                    notificationActivity.listView.setLoadMoreEnable(false);
                }else
                {
                    // With 10 to 19 items, load-more stays on and the footer is put into state 1;
                    // with 20 or more, load-more is only enabled.
                    if(notificationActivity.notifications.size() < 20)
                    {
                        notificationActivity.listView.setLoadMoreEnable(true);
                        notificationActivity.listView.setFooterState(1, true);
                        return;
                    }
                    notificationActivity.listView.setLoadMoreEnable(true);
                    return;
                }
            }
            return;

        case 1:
        	notificationActivity.listView.getAdapter().appendItems(notificationActivity.notifications);
            break;
        }
        // Reached only from case 1, since every path of case 0 and the default returns earlier.
        if(notificationActivity.listView != null)
            notificationActivity.listView.onLoadMoreComplete();
        return;
    }
}
