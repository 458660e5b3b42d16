/*
 * Scroll listener for the one-type group list, with two jobs. It keeps the sticky header aligned
 * with the banner header until the header has moved up scrollOffset pixels, then pins it there. On
 * scroll-state changes it starts load-more when the footer progress view is the last visible row
 * and the list is not full.
 */
package com.brabedex.wemedia.group.views;

import android.widget.AbsListView;

class GroupOneClassScrollListener implements AbsListView.OnScrollListener {
    final GroupOneClassAllSubActivity oneClassActivity;

    GroupOneClassScrollListener(GroupOneClassAllSubActivity oneClassActivity) {
        this.oneClassActivity = oneClassActivity;
    }

    @Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if (this.oneClassActivity.bannerHeaderView != null) {
			// Measured lazily on the first scroll. For example, a 300 px sticky header and a 100
			// px title bar give 200 px that may scroll away before pinning.
			if (this.oneClassActivity.scrollOffset == 0) {
				this.oneClassActivity.scrollOffset = this.oneClassActivity.stickyHeaderView
						.getHeight()
						- this.oneClassActivity.titleBarView.getHeight();
			}
			if (this.oneClassActivity.stickyHeaderView.getY() >= ((float) (-this.oneClassActivity.scrollOffset))) {
				this.oneClassActivity.stickyHeaderView
						.setY(this.oneClassActivity.bannerHeaderView.getY());
			}
			if (this.oneClassActivity.stickyHeaderView.getY() < ((float) (-this.oneClassActivity.scrollOffset))) {
				this.oneClassActivity.stickyHeaderView
						.setY(-this.oneClassActivity.scrollOffset);
			}
			// Once the first two positions have scrolled off, the header is pinned outright.
			if (firstVisibleItem > 1) {
				this.oneClassActivity.stickyHeaderView
						.setY(-this.oneClassActivity.scrollOffset);
			}
			// Keeps the header from dropping below its resting y of 0 when the list is pulled
			// down.
			if (this.oneClassActivity.stickyHeaderView.getY() > 0.0f) {
				this.oneClassActivity.stickyHeaderView.setY(0.0f);
			}
		}
	}


    @Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (this.oneClassActivity.listView.isLoadmoreable()) {
            boolean isFooterShown = false;
            try {
                if (view.getPositionForView(this.oneClassActivity.listView.getFootProgress()) == view
                        .getLastVisiblePosition()) {
                    isFooterShown = true;
                }
            } catch (Exception e) {
            }
            if (isFooterShown && !this.oneClassActivity.listView.isFull()) {
                this.oneClassActivity.listView.loadMore();
            }
        }
	}

}
