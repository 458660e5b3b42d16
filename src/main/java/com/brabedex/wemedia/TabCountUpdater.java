package com.brabedex.wemedia;

/**
 * Passes the tab adapter's unread count plus one to the static loginListener's onFailure.
 */
class TabCountUpdater implements Runnable
{
    final MainTabActivity activity;

    TabCountUpdater(MainTabActivity mainTabActivity)
    {
        super();
        activity = mainTabActivity;
    }

    @Override
    public void run()
    {
        // Example: 3 unread gives onFailure(4).
        MainTabActivity.loginListener.onFailure(1 + activity.tabAdapter.getUnreadCount());
    }
}
