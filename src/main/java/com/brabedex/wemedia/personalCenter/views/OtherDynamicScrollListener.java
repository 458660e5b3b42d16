/*
 * Turns list scrolling into a collapsing header on another user's dynamic screen. onScroll moves,
 * fades and resizes the header, footer, bottom bar, avatar, title and name, and
 * onScrollStateChanged starts paging once the footer row is reached. Measurements live in activity
 * fields that onScroll captures lazily and then treats as the expanded baseline.
 */
package com.brabedex.wemedia.personalCenter.views;

import android.widget.AbsListView;

class OtherDynamicScrollListener implements android.widget.AbsListView.OnScrollListener {

    final PersonalOtherDynamicActivity activity;

    OtherDynamicScrollListener(PersonalOtherDynamicActivity personalotherdynamicactivity) {
        super();
        activity = personalotherdynamicactivity;
    }

    // Collapses the header step by step while the list is scrolled
    @Override
    public void onScroll(AbsListView absListView, int i, int j,
            int k) {
        // A zero avatarY means nothing has been captured yet; while bottomView has no height, the
        // capture repeats on the next event. maxOffset is stored here, but the offsets below use
        // largeMargin.
        if(activity.avatarY == 0)
        {
            activity.avatarY = (int)activity.bottomView.getHeight();
            activity.maxOffset = (int)activity.headerView.getHeight();
            activity.titleY = (int)activity.titleView.getY();
        }
        // The first visible position picks the state: 0 is fully expanded, 1 interpolates, and
        // anything above 1 is fully collapsed.
        if(i == 1)
        {
            if(activity.headerView.getY() <= (float)activity.avatarY)
            {
                // The header follows headerLayout, offset by avatarY, and fades with it: with
                // avatarY 300 and headerLayout at -150 it sits at 150 with alpha 0.5.
                activity.headerView.setY((float)activity.avatarY + activity.headerLayout.getY());
                if(activity.headerView.getY() / (float)activity.avatarY > 0.0F)
                    activity.headerView.setAlpha(activity.headerView.getY() / (float)activity.avatarY);
            }
            // The bottom bar and avatar track headerLayout, shifted by largeMargin, only while the
            // header lies between largeMargin - avatarY and avatarY - largeMargin.
            if(activity.headerView.getY() <= (float)(activity.avatarY - activity.largeMargin))
            {
                if(activity.headerView.getY() >= (float)(activity.largeMargin - activity.avatarY))
                {
                    activity.bottomView.setY(activity.headerLayout.getY() + (float)activity.largeMargin);
                    activity.avatarImage.setY(activity.headerLayout.getY() + (float)activity.largeMargin);
                    if(activity.headerView.getY() > (float)(activity.avatarY - activity.largeMargin * 2) && activity.headerView.getY() < (float)(activity.avatarY - activity.largeMargin))
                    {
                        // In the band from avatarY - 2*largeMargin to avatarY - largeMargin, the
                        // header and footer fade together, overriding the alpha set above, and the
                        // name scales between 17 and 20: with 300, 100 and the header at 150,
                        // alpha is 0.5 and the size is int(1.5)+17 = 18.
                        activity.headerView.setAlpha((activity.headerView.getY() - (float)(activity.avatarY - activity.largeMargin * 2)) / (float)activity.largeMargin);
                        activity.footerView.setAlpha((activity.headerView.getY() - (float)(activity.avatarY - activity.largeMargin * 2)) / (float)activity.largeMargin);
                        int l = (int)(((activity.headerView.getY() - (float)(activity.avatarY - activity.largeMargin * 2)) / (float)activity.largeMargin) * 3F) + 17;
                        activity.nameText.setTextSize(l);
                    }
                    if(activity.headerView.getY() < (float)(activity.avatarY - activity.largeMargin * 2))
                    {
                        activity.footerView.setAlpha(0.0F);
                        activity.headerView.setAlpha(0.0F);
                        activity.titleView.setY((float)activity.titleY + (float)activity.smallMargin);
                        activity.nameText.setTextSize(17F);
                    }
                    if(activity.headerView.getY() > (float)(activity.avatarY - activity.largeMargin))
                    {
                        activity.titleView.setY(activity.titleY);
                        activity.bottomView.setY(0.0F);
                        activity.avatarImage.setY(0.0F);
                        activity.nameText.setTextSize(20F);
                    }
                }
            }
            // The header is clamped so it never sits below its expanded position.
            if(activity.headerView.getY() > (float)activity.avatarY)
                activity.headerView.setY(activity.avatarY);
            if(activity.headerView.getY() < (float)(activity.avatarY - activity.largeMargin * 2) && activity.headerView.getY() >= 0.0F)
            {
                // Below the band, the title slides down in proportion, up to smallMargin: with the
                // band floor at 100, the header at 50 and smallMargin 20, it moves 10.
                int j1 = (int)(((float)(activity.avatarY - activity.largeMargin * 2) - activity.headerView.getY()) / (float)(activity.avatarY - activity.largeMargin * 2) * (float)activity.smallMargin);
                activity.titleView.setY((float)j1 + (float)activity.titleY);
            }
            // At the top edge the header is pinned to 0, and the bottom bar and avatar are parked
            // at largeMargin - avatarY.
            if(activity.headerView.getY() <= 0.0F)
            {
                activity.headerView.setY(0.0F);
                activity.bottomView.setY(activity.largeMargin - activity.avatarY);
                activity.avatarImage.setY(activity.largeMargin - activity.avatarY);
            }
        }
        if(i > 1)
        {
            activity.titleView.setY((float)activity.titleY + (float)activity.smallMargin);
            activity.bottomView.setY(activity.largeMargin - activity.avatarY);
            activity.avatarImage.setY(activity.largeMargin - activity.avatarY);
            activity.headerView.setY(0.0F);
            activity.headerView.setAlpha(0.0F);
            activity.footerView.setAlpha(0.0F);
            activity.nameText.setTextSize(17F);
            activity.headerView.setAlpha(0.0F);
        }
        if(i == 0)
        {
            activity.titleView.setY(activity.titleY);
            activity.bottomView.setY(0.0F);
            activity.avatarImage.setY(0.0F);
            activity.headerView.setY(activity.avatarY);
            activity.footerView.setAlpha(1.0F);
            activity.headerView.setAlpha(1.0F);
            activity.nameText.setTextSize(20F);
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
