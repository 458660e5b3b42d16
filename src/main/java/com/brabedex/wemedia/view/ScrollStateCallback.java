/*
 * Callback receiving the isHidenHead flag and a current position.
 */
package com.brabedex.wemedia.view;

public interface ScrollStateCallback {
	public abstract void onScrollStateChanged(boolean isHidenHead,
			int currentPosition);
}
