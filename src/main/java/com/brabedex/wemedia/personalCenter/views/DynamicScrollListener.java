/*
 * Turns list scrolling into a collapsing profile header. onScroll moves, fades and resizes the
 * activity's header, top bar, avatar, signature, nickname and tab bar, and onScrollStateChanged
 * starts paging once the footer row is reached. Every measurement lives in activity fields that
 * onScroll captures lazily and then treats as the expanded baseline.
 */
package com.brabedex.wemedia.personalCenter.views;

import android.widget.AbsListView;

class DynamicScrollListener implements android.widget.AbsListView.OnScrollListener {

    final PersonalDynamicActivity activity;

    DynamicScrollListener(PersonalDynamicActivity personaldynamicactivity) {
        super();
        activity = personaldynamicactivity;
    }

    // Collapses the header step by step while the list is scrolled
    @Override
    public void onScroll(AbsListView absListView, int i, int j,
            int k) {
        // A zero headerTopY means nothing has been captured yet; while the top bar still has no
        // height, the capture simply repeats on the next scroll event.
        if(activity.headerTopY == 0)
        {
            activity.headerTopY = (int)activity.topBarView.getHeight();
            activity.scrollOffset = (int)activity.headerView.getHeight();
            activity.tabBarY = (int)activity.tabsContainer.getY();
        }
        // The first visible position selects the state: 0 is fully expanded, 1 interpolates, and
        // anything above 1 is fully collapsed.
        if(i == 1)
        {
            if(activity.headerView.getY() <= (float)activity.headerTopY)
            {
                // The header follows headerLayout, offset by headerTopY, and fades with it: with
                // headerTopY 300 and headerLayout at -150 it lands at 150 with alpha 0.5.
                activity.headerView.setY((float)activity.headerTopY + activity.headerLayout.getY());
                if(activity.headerView.getY() / (float)activity.headerTopY > 0.0F)
                    activity.headerView.setAlpha(activity.headerView.getY() / (float)activity.headerTopY);
            }
            // The top bar and avatar track headerLayout, shifted by scrollOffset, only while the
            // header lies between scrollOffset - headerTopY and headerTopY - scrollOffset.
            if(activity.headerView.getY() <= (float)(activity.headerTopY - activity.scrollOffset))
            {
                if(activity.headerView.getY() >= (float)(activity.scrollOffset - activity.headerTopY))
                {
                    activity.topBarView.setY(activity.headerLayout.getY() + (float)activity.scrollOffset);
                    activity.avatarImage.setY(activity.headerLayout.getY() + (float)activity.scrollOffset);
                    if(activity.headerView.getY() > (float)(activity.headerTopY - activity.scrollOffset * 2) && activity.headerView.getY() < (float)(activity.headerTopY - activity.scrollOffset))
                    {
                        // In the band from headerTopY - 2*scrollOffset to headerTopY -
                        // scrollOffset, the signature fades and the nickname scales between 17 and
                        // 20: with 300, 100 and the header at 150, alpha is 0.5 and the size is
                        // int(1.5)+17 = 18.
                        activity.signatureText.setAlpha((activity.headerView.getY() - (float)(activity.headerTopY - activity.scrollOffset * 2)) / (float)activity.scrollOffset);
                        int l = (int)(((activity.headerView.getY() - (float)(activity.headerTopY - activity.scrollOffset * 2)) / (float)activity.scrollOffset) * 3F) + 17;
                        activity.nicknameText.setTextSize(l);
                    }
                    if(activity.headerView.getY() < (float)(activity.headerTopY - activity.scrollOffset * 2))
                    {
                        activity.signatureText.setAlpha(0.0F);
                        activity.tabsContainer.setY((float)activity.tabBarY + (float)activity.smallMargin);
                        activity.nicknameText.setTextSize(17F);
                    }
                    if(activity.headerView.getY() > (float)(activity.headerTopY - activity.scrollOffset))
                    {
                        activity.tabsContainer.setY(activity.tabBarY);
                        activity.topBarView.setY(0.0F);
                        activity.avatarImage.setY(0.0F);
                        activity.nicknameText.setTextSize(20F);
                    }
                }
            }
            // The header is clamped so it never sits below its expanded position.
            if(activity.headerView.getY() > (float)activity.headerTopY)
                activity.headerView.setY(activity.headerTopY);
            if(activity.headerView.getY() < (float)(activity.headerTopY - activity.scrollOffset * 2) && activity.headerView.getY() >= 0.0F)
            {
                // Below the band, the tab bar slides down in proportion, up to smallMargin: with
                // the band floor at 100, the header at 50 and smallMargin 20, it moves 10.
                int j1 = (int)(((float)(activity.headerTopY - activity.scrollOffset * 2) - activity.headerView.getY()) / (float)(activity.headerTopY - activity.scrollOffset * 2) * (float)activity.smallMargin);
                activity.tabsContainer.setY((float)j1 + (float)activity.tabBarY);
            }
            // At the top edge the header is pinned to 0, and the top bar and avatar are parked at
            // scrollOffset - headerTopY.
            if(activity.headerView.getY() <= 0.0F)
            {
                activity.headerView.setY(0.0F);
                activity.topBarView.setY(activity.scrollOffset - activity.headerTopY);
                activity.avatarImage.setY(activity.scrollOffset - activity.headerTopY);
            }
        }
        if(i > 1)
        {
            activity.tabsContainer.setY((float)activity.tabBarY + (float)activity.smallMargin);
            activity.topBarView.setY(activity.scrollOffset - activity.headerTopY);
            activity.avatarImage.setY(activity.scrollOffset - activity.headerTopY);
            activity.headerView.setY(0.0F);
            activity.signatureText.setAlpha(0.0F);
            activity.nicknameText.setTextSize(17F);
            activity.headerView.setAlpha(0.0F);
        }
        if(i == 0)
        {
            activity.tabsContainer.setY(activity.tabBarY);
            activity.topBarView.setY(0.0F);
            activity.avatarImage.setY(0.0F);
            activity.headerView.setY(activity.headerTopY);
            activity.signatureText.setAlpha(1.0F);
            activity.nicknameText.setTextSize(20F);
            activity.headerView.setAlpha(1.0F);
        }
    }

    // Starts loading more items once the footer becomes the last visible row
    @Override
    public void onScrollStateChanged(AbsListView absListView,
            int i) {
        // The state argument is ignored, so the footer check runs on every scroll state change
        // while loading more is allowed.
        if(activity.listView.isLoadmoreable())
        {
            boolean flag;
try{
            // Any exception from the position lookup is treated as the footer not being the last
            // visible row.
            if(absListView.getPositionForView(activity.listView.getFootProgress()) == absListView.getLastVisiblePosition())
                flag = true;
            else
                flag = false;
}catch(Exception e){flag = false;}
            // Checking isLoadingMore keeps one load at a time; the footer is shown (0 is VISIBLE)
            // before loadMore starts.
            if(flag && !activity.listView.isLoadingMore())
            {
                activity.listView.getFootView().setVisibility(0);
                activity.listView.loadMore();
            }
        }
    }
}
