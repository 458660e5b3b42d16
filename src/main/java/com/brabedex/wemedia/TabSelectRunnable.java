package com.brabedex.wemedia;

/**
 * Runnable that switches the activity to the tab at position 0.
 */
class TabSelectRunnable implements Runnable
{
    final MainTabActivity activity;

    TabSelectRunnable(MainTabActivity mainTabActivity)
    {
        super();
        activity = mainTabActivity;
    }

    @Override
    public void run()
    {
        activity.switchTab(0);
    }
}
