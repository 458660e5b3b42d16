/*
 * Reacts to the day wheel settling on a row: enlarges the selected row, restyles its neighbours,
 * stores the day on SelectDateActivity and refreshes its date text.
 */
package com.brabedex.wemedia.activity;

import android.graphics.Color;
import android.view.View;

import com.brabedex.common.util.Logger;
import com.brabedex.wheelview.widget.WheelChangeListener;
import com.brabedex.wheelview.widget.WheelTextView;
import com.brabedex.wheelview.widget.WheelView2;

class DayWheelChangeListener implements WheelChangeListener {
	final SelectDateActivity activity;

	DayWheelChangeListener(SelectDateActivity activity) {
		super();
		this.activity = activity;
	}

	public void onItemSelected(WheelView2 wheel, View view, int position, long id) {
		((WheelTextView) view).setTextSize(25f);
		// The row tag holds its child index as a decimal string. Integer.parseInt throws on
		// anything else.
		int index = Integer.parseInt(view.getTag().toString());
		// The bounds checks keep index+1 and index-1 inside 0..getChildCount()-1, so the first and
		// last rows restyle only one neighbour.
		if (index < (wheel.getChildCount() - 1)) {
			((WheelTextView) wheel.getChildAt((index + 1))).setTextSize(20f);
			((WheelTextView) wheel.getChildAt((index + 1))).setTextColor(this.activity.accentColor);
		}
		if (index > 0) {
			((WheelTextView) wheel.getChildAt((index - 1))).setTextSize(20f);
			((WheelTextView) wheel.getChildAt((index - 1))).setTextColor(this.activity.accentColor);
		}
		((WheelTextView) wheel.getSelectedView()).setTextColor(Color.parseColor("#000000"));
		// Positions are zero-based: position 0 gives day 1 and position 30 gives day 31.
		this.activity.selectedDay = (this.activity.dayWheel.getSelectedItemPosition() + 1);
		Logger.printLog(new StringBuilder("day_num=====").append(this.activity.selectedDay).toString());
		this.activity.updateDateText();
	}

	public void onScrollingStarted(WheelView2 wheel) {
	}

	@Override
	public void onNothingSelected(WheelView2 wheel) {
	}
}
