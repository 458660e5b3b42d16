/*
 * Builds every row up front in fillChildren, one child per adapter position with no recycling, and
 * keeps selectedPosition within them. Reporting takes two steps: checkSelectionChanged posts
 * WheelSelectionNotifier when the selection differs from reportedPosition, and
 * fireSelectionChanged, run later, compares again and calls the listener, so repeated checks in
 * one pass give one call.
 */
package com.brabedex.wheelview.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * The adapter side of a wheel: every adapter item is a child, at the child index of its position,
 * and one of them is selected. After a layout in which the selection has changed, the listener is
 * told, as an AdapterView does.
 */
public abstract class WheelView2 extends ViewGroup {

	BaseAdapter adapter;
	int selectedPosition = 0;
	/**
	 * The position the listener was last told about; -1 when none.
	 */
	int reportedPosition = -1;
	WheelChangeListener listener;
	/**
	 * Kept in fields so the same observer can be unregistered and the same notifier removed.
	 */
	private final DataSetObserver dataObserver = new WheelDataObserver(this);
	private final Runnable selectionNotifier = new WheelSelectionNotifier(this);

	public WheelView2(Context context) {
		super(context);
	}

	public WheelView2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdapter(BaseAdapter adapter) {
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(dataObserver);
		}
		this.adapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(dataObserver);
		}
		// A new adapter starts at row 0 with nothing reported, so its first layout at rest reports
		// row 0.
		selectedPosition = 0;
		reportedPosition = -1;
		fillChildren();
	}

	public void setOnItemSelectedListener(WheelChangeListener listener) {
		this.listener = listener;
	}

	/**
	 * -1 when the adapter is empty.
	 */
	public int getSelectedItemPosition() {
		return getChildCount() > 0 ? selectedPosition : -1;
	}

	public View getSelectedView() {
		// null when there are no rows.
		return getChildAt(selectedPosition);
	}

	/**
	 * Makes one child per adapter item, keeping the selection inside the new count.
	 */
	void fillChildren() {
		// removeAllViewsInLayout and addViewInLayout do not each request a layout; one is
		// requested at the end.
		removeAllViewsInLayout();
		int count = (adapter == null) ? 0 : adapter.getCount();
		for (int i = 0; i < count; i++) {
			View child = adapter.getView(i, null, this);
			ViewGroup.LayoutParams lp = child.getLayoutParams();
			if (lp == null) {
				lp = generateDefaultLayoutParams();
			}
			addViewInLayout(child, i, lp, true);
		}
		// A shrunk adapter pulls the selection to its last row: row 7 with 5 rows becomes 4; with
		// 0 rows it is 0 and getSelectedItemPosition gives -1.
		if (selectedPosition >= count) {
			selectedPosition = Math.max(0, count - 1);
		}
		requestLayout();
		invalidate();
	}

	@Override
	protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
		return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	/**
	 * Called after a layout and when a scroll comes to rest: a changed selection is reported once
	 * the current event is done.
	 */
	void checkSelectionChanged() {
		int position = getSelectedItemPosition();
		if (position != reportedPosition) {
			removeCallbacks(selectionNotifier);
			post(selectionNotifier);
		}
	}

	void fireSelectionChanged() {
		int position = getSelectedItemPosition();
		// The selection may have returned to the reported one before this ran.
		if (position == reportedPosition) {
			return;
		}
		reportedPosition = position;
		if (listener == null) {
			return;
		}
		// -1 after a reported row means the adapter emptied; since reportedPosition starts at -1,
		// an empty wheel is never reported.
		if (position < 0) {
			listener.onNothingSelected(this);
		} else {
			listener.onItemSelected(this, getSelectedView(), position, adapter.getItemId(position));
		}
	}
}
