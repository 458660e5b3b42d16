/*
 * A date picker built from three wheel views for year, month and day, with the chosen date shown
 * as text. onCreate binds the views, seeds the selected fields with a default date, builds the
 * wheels, and then writes the text from those fields. The day wheel's range depends on the month
 * and on whether the year is a leap year. The year and month listeners receive the same long-month
 * and short-month lists so they can apply that rule. The listeners share state with the activity
 * through the package-private selected fields and wheel fields.
 */
package com.brabedex.wemedia.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.compat.actionbar.ActionBarHelper;
import com.brabedex.wemedia.R;
import com.brabedex.wheelview.widget.NumericWheelAdapter;
import com.brabedex.wheelview.widget.WheelTextView;
import com.brabedex.wheelview.widget.WheelView;

import java.util.Arrays;
import java.util.List;

public class SelectDateActivity extends Activity {
	/**
	 * This is the year wheel's first item, so a year's position is year minus minYear. For
	 * example, 1900 is at position 0 and 1901 is at position 1.
	 */
	static int minYear = 1900;
	private static int maxYear = 2014;
	WheelView yearWheel;
	WheelView monthWheel;
	WheelView dayWheel;
	int selectedYear;
	int selectedDay;
	int selectedMonth;
	private Button confirmButton;
	TextView dateText;
	private ImageView closeButton;
	LinearLayout wheelContainer;
	EditText dateEdit;
	SharedPreferences prefs;
	/**
	 * Passed to every NumericWheelAdapter created in setupWheels.
	 */
	int accentColor = Color.parseColor("#903344");

	final void clampDay(int month) {
		if (month >= selectedDay)
			dayWheel.setSelectedPosition(selectedDay - 1, true);
		else
			dayWheel.setSelectedPosition(0, true);
	}

	/**
	 * No zero padding is applied, so month 3 and day 7 in year 1900 give "1900-3-7".
	 */
	final void updateDateText() {
		dateText.setText(new StringBuilder(String.valueOf(selectedYear))
				.append("-").append(selectedMonth).append("-")
				.append(selectedDay).toString());
	}

	/**
	 * Called only on onCreate's action-bar path, after the SDK_INT greater than 10 check.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void setupActionBar() {
		getActionBar().setDisplayOptions(0);
		ActionBarHelper.configure(getActionBar(), true);
	}

	public void bindViews() {
		confirmButton = (Button) findViewById(R.id.confirm_select_date_btn);
		confirmButton.setOnClickListener(new BirthdayConfirmClickListener(this));
		dateText = (TextView) findViewById(R.id.date_text);
		dateText.setOnClickListener(new BirthdayNameFocusListener(this));
		closeButton = (ImageView) findViewById(R.id.month_select_left_button);
		closeButton.setOnClickListener(new SelectDateCloseClickListener(this));
		wheelContainer = ((LinearLayout) findViewById(R.id.wheel_container));
		dateEdit = (EditText) findViewById(R.id.date_select_edit);
		dateEdit.setOnClickListener(new SelectDateNameEditListener(this));
	}

	/**
	 * Month and day are 1-based values, while wheel positions are 0-based, hence the minus one on
	 * each.
	 */
	public void setupWheels(int year, int month, int day) {
		// Months are matched as strings through String.valueOf(month). A month in neither list is
		// treated as February.
		String[] longMonths = { "1", "3", "5", "7", "8", "10", "12" };
		String[] shortMonths = { "4", "6", "9", "11" };
		List longMonthList = Arrays.asList(longMonths);
		List shortMonthList = Arrays.asList(shortMonths);
		yearWheel = ((WheelView) findViewById(R.id.year));
		yearWheel.setAdapter(new NumericWheelAdapter(minYear, maxYear, 20, accentColor));
		yearWheel.setScrollCycle(true);
		yearWheel.setSelectedPosition(year - minYear, true);
		((WheelTextView) yearWheel.getSelectedView()).setTextSize(25.0F);
		((WheelTextView) yearWheel.getSelectedView()).setTextColor(Color.parseColor("#000000"));
		yearWheel.setUnselectedAlpha(0.5F);
		monthWheel = ((WheelView) findViewById(R.id.month));
		monthWheel.setAdapter(new NumericWheelAdapter(1, 12, 20, accentColor));
		monthWheel.setScrollCycle(true);
		monthWheel.setSelectedPosition(month - 1, true);
		((WheelTextView) monthWheel.getSelectedView()).setTextSize(25.0F);
		((WheelTextView) monthWheel.getSelectedView()).setTextColor(Color.parseColor("#000000"));
		monthWheel.setUnselectedAlpha(0.5F);
		dayWheel = ((WheelView) findViewById(R.id.day));
		dayWheel.setScrollCycle(true);
		// month is 1-based here
		if (longMonthList.contains(String.valueOf(month)))
			dayWheel.setAdapter(new NumericWheelAdapter(1, 31, 20, accentColor));
		else if (shortMonthList.contains(String.valueOf(month)))
			dayWheel.setAdapter(new NumericWheelAdapter(1, 30, 20, accentColor));
		else if ((year % 4 == 0) && (year % 100 != 0)
				|| (year % 400 == 0)) {
			dayWheel.setAdapter(new NumericWheelAdapter(1, 29, 20, accentColor));
		} else {
			dayWheel.setAdapter(new NumericWheelAdapter(1, 28, 20, accentColor));
			dayWheel.setSelectedPosition(selectedDay - 1, true);
		}
		// This final call sets the day position for every branch. For example, day 2 gives
		// position 1.
		dayWheel.setSelectedPosition(day - 1, true);
		((WheelTextView) dayWheel.getSelectedView()).setTextSize(25.0F);
		((WheelTextView) dayWheel.getSelectedView()).setTextColor(Color.parseColor("#000000"));
		dayWheel.setUnselectedAlpha(0.5F);
		// The year and month listeners receive the same lists used above, so a change can
		// recompute the day range with identical rules.
		YearWheelChangeListener yearListener = new YearWheelChangeListener(this, longMonthList, shortMonthList);
		MonthWheelChangeListener monthListener = new MonthWheelChangeListener(this, longMonthList, shortMonthList);
		DayWheelChangeListener dayListener = new DayWheelChangeListener(this);
		yearWheel.setOnItemSelectedListener(yearListener);
		monthWheel.setOnItemSelectedListener(monthListener);
		dayWheel.setOnItemSelectedListener(dayListener);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (Build.VERSION.SDK_INT > 10 && ActionBarHelper.isSupported()) {
			// Feature 8 is Window.FEATURE_ACTION_BAR. It is requested before setContentView, as
			// the platform requires.
			getWindow().requestFeature(8);
			setupActionBar();
		} else {
			getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		}

		setContentView(R.layout.activity_select_date);
		bindViews();
		// setupWheels receives these values as arguments, while updateDateText reads the fields
		// themselves, so both must be set first.
		selectedYear = 1995;
		selectedDay = 2;
		selectedMonth = 12;
		setupWheels(selectedYear, selectedMonth, selectedDay);
		updateDateText();
	}
}
