/*
 * Drives the collapsing header of GroupSingleActivity from list scroll events, and loads the next
 * page when the list comes to rest on its footer. onScroll reads the list header's offset and then
 * moves or fades the title bar, avatar, cover image and intro text, and resizes the name text. All
 * of this state lives in fields of the activity, which this listener both reads and writes. The
 * checks in onScroll run in sequence, and later ones overwrite earlier settings, so their order
 * decides the final layout.
 */
package com.brabedex.wemedia.group.views;

import android.view.View;
import android.widget.AbsListView;

import com.brabedex.wemedia.group.community.GroupManager;

class GroupSingleScrollListener implements AbsListView.OnScrollListener {
    final GroupSingleActivity activity;
    private final View headerView;

    GroupSingleScrollListener(GroupSingleActivity activity, View headerView) {
        this.activity = activity;
        this.headerView = headerView;
    }

    @Override
    public void onScroll(AbsListView listViews, int firstVisibleItem, int visibleItemCount, int totalCount) {
        // The measurements are taken lazily on the first scroll, because view heights are 0 before
        // layout; if the avatar layout still measures 0, this repeats on the next call.
        if (activity.titleOriginY == 0) {
            activity.titleOriginY = activity.avatarLayout.getHeight();
            activity.scrollThreshold = activity.titleView.getHeight();
            activity.avatarOriginY = (int) activity.headerLayout.getY();
        }
        if (firstVisibleItem == 0) {
            // 控制titleView的显示淡入淡出
            if (activity.titleView.getY() <= activity.titleOriginY) {
                // The title follows the header's offset: with titleOriginY 300 and the header
                // scrolled to -60, the title sits at 240 and its alpha becomes 240/300 = 0.8.
                activity.titleView.setY(activity.titleOriginY + headerView.getY());
                if (activity.titleView.getY() / activity.titleOriginY > 0) {
                    activity.titleView.setAlpha(activity.titleView.getY() / activity.titleOriginY);
                }
            }
            // 控制头像的变换
            if (activity.titleView.getY() <= activity.titleOriginY - activity.scrollThreshold && activity.titleView.getY() >= activity
                    .scrollThreshold - activity.titleOriginY) {
                // This runs only while the title is within scrollThreshold of either end of
                // ±titleOriginY, which is -250 to 250 with origin 300 and threshold 50; avatar and
                // cover then move with the header offset plus 50.
                activity.avatarLayout.setY(headerView.getY() + activity.scrollThreshold);
                activity.coverImage.setY(headerView.getY() + activity.scrollThreshold);
                // 控制introText文字的显示淡入淡出
                if (activity.titleView.getY() > (activity.titleOriginY - activity.scrollThreshold * 2) && activity.titleView.getY() < activity
                        .titleOriginY - activity.scrollThreshold) {
                    // Inside the 200–250 band of that example, Y 225 gives an intro alpha of
                    // (225-200)/50 = 0.5 and a name size of (int)1.5 + 17 = 18, so the size runs
                    // from 17 to 20 across the band.
                    activity.introduceText.setAlpha((activity.titleView.getY() - (activity.titleOriginY - activity.scrollThreshold * 2)) /
                            activity.scrollThreshold);
                    // 动态设置nameText文字的大小
                    int textSize = (int) ((activity.titleView.getY() - (activity.titleOriginY - activity.scrollThreshold * 2)) /
                            activity.scrollThreshold * 3) + 17;
                    activity.nameText.setTextSize(textSize);
                }
                if (activity.titleView.getY() < activity.titleOriginY - activity.scrollThreshold * 2) {
                    // 当超出临界值后，设置为不可见
                    activity.introduceText.setAlpha(0f);
                    // Below the band the header snaps to its fully shifted spot; the proportional
                    // move further down overwrites this while Y is still at or above 0.
                    activity.headerLayout.setY(activity.avatarOriginY + activity.headerSpacePx);
                    activity.nameText.setTextSize(17f);

                }
                if (activity.titleView.getY() > activity.titleOriginY - activity.scrollThreshold) {
                    // 当超出临界值后，恢复初始位置和字号
                    activity.headerLayout.setY(activity.avatarOriginY);
                    activity.avatarLayout.setY(0);
                    activity.coverImage.setY(0);
                    activity.nameText.setTextSize(20f);
                }
            }
            // 当titleView超出最大位置时，给一个固定的位置
            if (activity.titleView.getY() > activity.titleOriginY) {
                activity.titleView.setY(activity.titleOriginY);
            }

            // 当超出了临界值后，不断改变headerLayout的位置，产生随手势跟动的效果。
            if (activity.titleView.getY() < (activity.titleOriginY - activity.scrollThreshold * 2) && activity.titleView.getY() >= 0) {
                // Maps Y from 200 down to 0 onto a header shift from 0 up to headerSpacePx; at Y
                // 100 the shift is half of headerSpacePx.
                int moveY = (int) ((activity.titleOriginY - activity.scrollThreshold * 2 - activity.titleView.getY()) / (activity
                        .titleOriginY - activity.scrollThreshold * 2) * activity.headerSpacePx);
                activity.headerLayout.setY(moveY + activity.avatarOriginY);
            }

            // 当titleView超出最小位置时，给一个固定的位置
            if (activity.titleView.getY() <= 0) {
                activity.titleView.setY(0);
                activity.avatarLayout.setY(activity.scrollThreshold - activity.titleOriginY);
                activity.coverImage.setY(activity.scrollThreshold - activity.titleOriginY);
            }
        }
        // 不滑动第一项的时候
        if (firstVisibleItem > 1) {
            // Past the second item, every view is set straight to the collapsed state, however far
            // the list jumped.
            activity.headerLayout.setY(activity.avatarOriginY + activity.headerSpacePx);
            activity.avatarLayout.setY(activity.scrollThreshold - activity.titleOriginY);
            activity.coverImage.setY(activity.scrollThreshold - activity.titleOriginY);
            activity.titleView.setY(0);
            activity.introduceText.setAlpha(0f);
            activity.nameText.setTextSize(17f);
            activity.titleView.setAlpha(0f);

        }
        // 头部完全显示的时候，恢复初始状态
        if (firstVisibleItem == 0 && headerView.getY() == 0) {
            // This is checked last, so a header at offset 0 always ends in the expanded state,
            // overriding the earlier steps.
            activity.headerLayout.setY(activity.avatarOriginY);
            activity.avatarLayout.setY(0);
            activity.coverImage.setY(0);
            activity.titleView.setY(activity.titleOriginY);
            activity.introduceText.setAlpha(1);
            activity.nameText.setTextSize(20f);
            activity.titleView.setAlpha(1);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

        activity.contentsListView.setCurrentScrollState(scrollState);
        // 当不滚动时
        if (activity.contentsListView.isScrollIdle()) {
            // 判断是否滚动到底部
            boolean scrolledToLastItem = false;
            try {
                // The list counts as scrolled to the end when the footer's position equals the
                // last visible one; any exception leaves the flag false and skips loading.
                scrolledToLastItem = view.getPositionForView(activity.contentsListView.getFootView()) == view.getLastVisiblePosition();
            } catch (Exception e) {

            }
            if (scrolledToLastItem) {
                if (!activity.contentsListView.isLoading()) {
                    // Loading is skipped while isLoading is true; otherwise the list is disabled
                    // and the footer shown before the request is made from the stored lastCursor.
                    activity.contentsListView.setEnabled(false);
                    activity.contentsListView.getFootView().setVisibility(View.VISIBLE);
                    GroupManager.getInstance().loadContent(activity.groupId, activity, activity.lastCursor);
                }
            }
        }
    }
}
