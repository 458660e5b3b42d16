/*
 * The adapter calls getTabInfo whenever it needs a page's title, content view or loaded flag.
 */
package com.brabedex.common.slidingtabbar;

/**
 * A page controller held by TabPagerAdapter; the adapter shows the content view of its TabInfo.
 */
public interface TabSource {
	public TabInfo getTabInfo();
}
