/*
 * A single Runnable per wheel, so checkSelectionChanged can remove a pending post before posting
 * it again.
 */
package com.brabedex.wheelview.widget;

/**
 * Posted by the wheel to tell its listener about a new selection.
 */
class WheelSelectionNotifier implements Runnable {
	final WheelView2 wheel;

	WheelSelectionNotifier(WheelView2 wheel) {
		this.wheel = wheel;
	}

	@Override
	public void run() {
		wheel.fireSelectionChanged();
	}
}
