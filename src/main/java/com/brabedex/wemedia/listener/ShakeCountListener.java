/*
 * Callback ShakeDetector invokes when a shake is recognised, always passing 0.
 */
package com.brabedex.wemedia.listener;

public interface ShakeCountListener {
	public void onShakeCount(int count);
}
