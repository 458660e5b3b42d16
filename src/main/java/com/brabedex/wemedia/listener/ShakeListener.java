/*
 * Callback ShakeDetector fires once per recognised shake gesture.
 */
package com.brabedex.wemedia.listener;

public interface ShakeListener {

	/** 当开始抖动时调用 */
	public void onShake();
}
