package com.brabedex.wheelview.widget;

import android.view.View;

/**
 * Told when a wheel settles on an item. The other two calls are optional.
 */
public interface WheelChangeListener {

	/**
	 * position is the adapter position of view, the wheel's selected child.
	 */
	void onItemSelected(WheelView2 parent, View view, int position, long id);

	/**
	 * The adapter became empty after an item had been selected.
	 */
	default void onNothingSelected(WheelView2 parent) {
	}

	/**
	 * The finger has started to turn the wheel.
	 */
	default void onScrollingStarted(WheelView2 parent) {
	}
}
