package com.brabedex.wemedia;

import com.brabedex.wemedia.personalCenter.callback.ResultListener;

/**
 * Result callback that sets the tab adapter's badge. onSuccess clears the badge and count, and
 * onFailure shows the badge with the given count. Both act only when transitionSupported is false.
 */
class TabScrollListener implements ResultListener
{
    final MainTabActivity activity;

    TabScrollListener(MainTabActivity mainTabActivity)
    {
        super();
        activity = mainTabActivity;
    }

    @Override
    public void onSuccess()
    {
        if(!activity.transitionSupported)
        {
            activity.tabAdapter.setShowBadge(false);
            activity.tabAdapter.setUnreadCount(0);
            // notifyDataSetChanged makes the tab views redraw with the new badge state.
            activity.tabAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFailure(int i)
    {
        if(!activity.transitionSupported)
        {
            activity.tabAdapter.setShowBadge(true);
            // Example: onFailure(4) shows a badge with count 4.
            activity.tabAdapter.setUnreadCount(i);
            activity.tabAdapter.notifyDataSetChanged();
        }
    }
}
