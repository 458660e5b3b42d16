/*
 * Forwards both data callbacks to WheelView2.fillChildren, which drops every row and builds them
 * again from the adapter.
 */
package com.brabedex.wheelview.widget;

import android.database.DataSetObserver;

/**
 * Rebuilds the wheel's rows when its adapter's data changes.
 */
class WheelDataObserver extends DataSetObserver {
	final WheelView2 wheel;

	WheelDataObserver(WheelView2 wheel) {
		this.wheel = wheel;
	}

	@Override
	public void onChanged() {
		wheel.fillChildren();
	}

	@Override
	public void onInvalidated() {
		wheel.fillChildren();
	}
}
