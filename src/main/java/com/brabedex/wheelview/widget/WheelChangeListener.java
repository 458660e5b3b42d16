package com.brabedex.wheelview.widget;

import android.view.View;

/**
 * Told when a wheel settles on an item, when it is left empty and when a finger starts to turn it.
 */
public interface WheelChangeListener {

	/**
	 * position is the adapter position of view, the wheel's selected child.
	 */
	void onItemSelected(WheelView2 parent, View view, int position, long id);

	/**
	 * The adapter became empty after an item had been selected.
	 */
	void onNothingSelected(WheelView2 parent);

	/**
	 * The finger has started to turn the wheel.
	 */
	void onScrollingStarted(WheelView2 parent);
}
