/*
 * Reacts to the month wheel settling. It restyles the rows around the selection, stores the month,
 * and then rebuilds the day wheel with 31, 30, 28 or 29 entries, using the year currently on the
 * year wheel. Last, it refreshes the date text. YearWheelChangeListener runs the same rebuild when
 * the year changes.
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

class MonthWheelChangeListener implements WheelChangeListener {
	final SelectDateActivity activity;
	/**
	 * Both lists hold month numbers as strings such as "1". contains compares with equals, so
	 * Integer entries would never match String.valueOf(month).
	 */
	private final List longMonths;
	private final List shortMonths;

	MonthWheelChangeListener(SelectDateActivity activity, List longMonths, List shortMonths) {
		super();
		this.activity = activity;
		this.longMonths = longMonths;
		this.shortMonths = shortMonths;
	}

	public void onItemSelected(WheelView2 wheel, View view, int position, long id) {
		((WheelTextView) view).setTextSize(25f);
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
		// A zero-based position plus one, so position 1 gives month 2.
		this.activity.selectedMonth = (this.activity.monthWheel.getSelectedItemPosition() + 1);
		if (this.longMonths.contains(String.valueOf(this.activity.selectedMonth))) {
			// clampDay gets the same upper bound as the adapter that has just replaced the old
			// one.
			this.activity.dayWheel.setAdapter(new NumericWheelAdapter(1, 31, 20, this.activity.accentColor));
			this.activity.clampDay(31);
		} else if (this.shortMonths.contains(String.valueOf(this.activity.selectedMonth))) {
			this.activity.dayWheel.setAdapter(new NumericWheelAdapter(1, 30, 20, this.activity.accentColor));
			this.activity.clampDay(30);
		} else if ((((this.activity.yearWheel.getSelectedItemPosition() + SelectDateActivity.minYear) % 4 != 0) || ((this.activity.yearWheel
				.getSelectedItemPosition() + SelectDateActivity.minYear) % 100 == 0))
				&& ((this.activity.yearWheel.getSelectedItemPosition() + SelectDateActivity.minYear) % 400 != 0)) {
			// Reaching here means the month is in neither list and the year (position plus
			// minYear) is not a leap year. A year counts as a leap year when it is divisible by 4
			// and not by 100, or divisible by 400. For example, 1900 gives 28 days, while 2000 and
			// 2024 go to the 29-day branch.
			this.activity.dayWheel.setAdapter(new NumericWheelAdapter(1, 28, 20, this.activity.accentColor));
			this.activity.clampDay(28);
		} else {
			this.activity.dayWheel.setAdapter(new NumericWheelAdapter(1, 29, 20, this.activity.accentColor));
			this.activity.clampDay(29);
		}
		Logger.printLog(new StringBuilder("wv_month=====").append(this.activity.selectedMonth).toString());
		this.activity.updateDateText();
	}

	public void onScrollingStarted(WheelView2 wheel) {
	}

	@Override
	public void onNothingSelected(WheelView2 wheel) {
	}
}
