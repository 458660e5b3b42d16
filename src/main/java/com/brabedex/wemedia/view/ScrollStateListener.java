/*
 * Callback receiving the isRefresh flag and a current state value.
 */
package com.brabedex.wemedia.view;

public interface ScrollStateListener {
	public abstract void onScrollStateChanged(boolean isRefresh,
			int currentState);
}
