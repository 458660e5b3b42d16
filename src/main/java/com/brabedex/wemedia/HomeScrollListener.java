/*
 * Scroll handler for the home feed list with two jobs: it stops video playback when the playing
 * row leaves the visible range, and it requests the next page when a scroll state change finds the
 * footer as the last visible row.
 */
package com.brabedex.wemedia;

import android.view.View;
import android.widget.AbsListView;

import com.group.video.MediaPlayerHolder;
import com.brabedex.wemedia.feed.FeedLoader;

class HomeScrollListener implements AbsListView.OnScrollListener {
	final MainHomeTabActivity activity;

	HomeScrollListener(MainHomeTabActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int arg2,
			int arg3) {
		if (activity.isVideoPlaying()) {
			// stop playback once the playing item leaves the visible range
			if (this.activity.homeList.playingPosition < this.activity.homeList
					.getFirstVisiblePosition()
					|| this.activity.homeList.playingPosition > this.activity.homeList
							.getLastVisiblePosition()) {
				// The shared player is stopped and the list's playing item is reset together; with
				// rows 5 to 12 visible and playingPosition 3, playback stops.
				MediaPlayerHolder.getMediaPlayer().stop();
				this.activity.homeList.resetPlayingItem();
			}
		}

	}
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
        this.activity.homeList.setCurrentScrollState(scrollState);
        if (this.activity.homeList.isLoadmoreable()) {
            boolean loadMore = false;
            try {
                // Any exception from this lookup is swallowed and leaves loadMore false, so no
                // page is requested.
                if (view.getPositionForView(this.activity.homeList.getFootView()) == view.getLastVisiblePosition()) {
                    loadMore = true;
                }
            } catch (Exception e) {
            }
            // The isLoading check stops a duplicate request; the page requested is the activity's
            // currentPage, with its pageSize.
            if (loadMore && !this.activity.homeList.isLoading()) {
                this.activity.homeList.setEnabled(false);
                this.activity.homeList.getFootView().setVisibility(View.VISIBLE);
                FeedLoader.getInstance().loadPage(this.activity.pageSize, this.activity, this.activity.currentPage);
            }
        }
    }

}
