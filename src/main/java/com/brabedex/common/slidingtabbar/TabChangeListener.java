/*
 * A single-method callback that receives the index of the newly selected page.
 */
package com.brabedex.common.slidingtabbar;

/**
 * Told by the tab bars when another page becomes the selected one.
 */
public interface TabChangeListener {
	public void onTabChanged(int position);
}
