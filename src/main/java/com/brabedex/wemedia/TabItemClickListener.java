package com.brabedex.wemedia;

import android.view.View;
import android.widget.AdapterView;

/**
 * Item click listener that forwards the clicked position to switchTab, so position n selects tab
 * n.
 */
class TabItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{
    final MainTabActivity activity;

    TabItemClickListener(MainTabActivity mainTabActivity)
    {
        super();
        activity = mainTabActivity;
    }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        activity.switchTab(i);
    }
}
