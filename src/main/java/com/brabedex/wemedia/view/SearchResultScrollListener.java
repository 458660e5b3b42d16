/*
 * Gesture callback for a TTMediasSearchResultListView. onScroll returns true when a scroll step is
 * at least as vertical as horizontal: dx 3 with dy -3 gives true, dx 4 with dy 2 gives false.
 */
package com.brabedex.wemedia.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

class SearchResultScrollListener extends
	GestureDetector.SimpleOnGestureListener {
    final TTMediasSearchResultListView searchResultListView;

    SearchResultScrollListener(
	    TTMediasSearchResultListView tTMediasSearchResultListView) {
	searchResultListView = tTMediasSearchResultListView;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
	    float distanceY) {
	return (Math.abs(distanceY) >= Math.abs(distanceX));
    }
}
