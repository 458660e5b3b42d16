/*
 * Receives page events from SmoothViewPager: isnext is a 0/1 direction flag and currentIndex is
 * the page position.
 */
package com.brabedex.wemedia.square.components;

public interface ScrollListener {
	void onPageSelected(int position);
	void onPageScrolled(int isnext, float positionOffset, int currentIndex);
}
