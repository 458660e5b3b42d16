/*
 * Reacts to the year wheel settling. It restyles the selected row and its neighbours, stores the
 * year, and rebuilds the day wheel for the month currently shown, since February's length depends
 * on the year. Then it refreshes the date text, as MonthWheelChangeListener does on month changes.
 */
package com.brabedex.wemedia.activity;

import android.graphics.Color;
import android.view.View;

import com.brabedex.common.util.Logger;
import com.brabedex.wheelview.widget.NumericWheelAdapter;
import com.brabedex.wheelview.widget.WheelChangeListener;
import com.brabedex.wheelview.widget.WheelTextView;
import com.brabedex.wheelview.widget.WheelView2;

import java.util.List;

class YearWheelChangeListener implements WheelChangeListener {
	final SelectDateActivity activity;
	/**
	 * Month numbers are stored as strings and looked up as String.valueOf(position + 1), so month
	 * wheel position 1 matches "2".
	 */
	private final List longMonths;
	private final List shortMonths;

	YearWheelChangeListener(SelectDateActivity activity, List longMonths, List shortMonths) {
		super();
		this.activity = activity;
		this.longMonths = longMonths;
		this.shortMonths = shortMonths;
	}

	public void onItemSelected(WheelView2 wheel, View view, int position, long id) {
		((WheelTextView) view).setTextSize(25f);
		// The tag parse and bounds checks work as in the other wheel listeners: the first or last
		// row restyles only one neighbour.
		int index = Integer.parseInt(view.getTag().toString());
		if (index < (wheel.getChildCount() - 1)) {
			((WheelTextView) wheel.getChildAt((index + 1))).setTextSize(20f);
			((WheelTextView) wheel.getChildAt((index + 1))).setTextColor(this.activity.accentColor);
		}
		if (index > 0) {
			((WheelTextView) wheel.getChildAt((index - 1))).setTextSize(20f);
			((WheelTextView) wheel.getChildAt((index - 1))).setTextColor(this.activity.accentColor);
		}
		((WheelTextView) wheel.getChildAt(index)).setTextColor(Color.parseColor("#000000"));
		// Position counts from minYear, so position 0 is minYear itself.
		this.activity.selectedYear = (this.activity.yearWheel.getSelectedItemPosition() + SelectDateActivity.minYear);
		if (this.longMonths.contains(String.valueOf((this.activity.monthWheel.getSelectedItemPosition() + 1)))) {
			this.activity.dayWheel.setAdapter(new NumericWheelAdapter(1, 31, 20, this.activity.accentColor));
			this.activity.clampDay(31);
		} else if (this.shortMonths.contains(String.valueOf((this.activity.monthWheel.getSelectedItemPosition() + 1)))) {
			this.activity.dayWheel.setAdapter(new NumericWheelAdapter(1, 30, 20, this.activity.accentColor));
			this.activity.clampDay(30);
		} else if (((this.activity.selectedYear % 4 == 0) && (this.activity.selectedYear % 100 != 0)) || (this.activity.selectedYear % 400 == 0)) {
			// Reached when the month is in neither list. Leap years such as 2024 and 2000 get 29
			// days, while 1900 and 2023 fall through to 28.
			this.activity.dayWheel.setAdapter(new NumericWheelAdapter(1, 29, 20, this.activity.accentColor));
			this.activity.clampDay(29);
		} else {
			this.activity.dayWheel.setAdapter(new NumericWheelAdapter(1, 28, 20, this.activity.accentColor));
			this.activity.clampDay(28);
		}
		Logger.printLog(new StringBuilder("year_num=====").append(this.activity.selectedYear).toString());
		this.activity.updateDateText();
	}

	public void onScrollingStarted(WheelView2 wheel) {
	}

	@Override
	public void onNothingSelected(WheelView2 wheel) {
	}
}
