/*
 * Receives horizontal drag offsets and left or right swipe events from DynamicListView.
 */
package com.brabedex.wemedia.personalCenter.views.component;

public interface HorizontalMoveListener {
	public void onScroll(int dx);
	public void onSwipeRight();
	public void onSwipeLeft();
}
