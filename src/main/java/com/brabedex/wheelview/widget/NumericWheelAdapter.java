/*
 * Computes each row from minValue plus its position rather than storing a list, so item, id and
 * label all derive from the position.
 */
package com.brabedex.wheelview.widget;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * The whole numbers min..max, one WheelTextView each. Each row is tagged with its position, which
 * is also its child index in the wheel.
 */
public class NumericWheelAdapter extends BaseAdapter {

	private final int minValue;
	private final int maxValue;
	private final int textSize;
	private final int textColor;

	/**
	 * textSize is in sp.
	 */
	public NumericWheelAdapter(int minValue, int maxValue, int textSize, int textColor) {
		this.minValue = minValue;
		this.maxValue = maxValue;
		this.textSize = textSize;
		this.textColor = textColor;
	}

	@Override
	public int getCount() {
		// Inclusive range: 0..9 gives 10 rows; min above max gives 0 rather than a negative count.
		return Math.max(0, maxValue - minValue + 1);
	}

	@Override
	public Object getItem(int position) {
		return Integer.valueOf(minValue + position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position itself, which WheelView2 passes to its listener.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		WheelTextView textView;
		// Only a WheelTextView is reused; WheelView2.fillChildren always passes null, so there a
		// new one is always built.
		if (convertView instanceof WheelTextView) {
			textView = (WheelTextView) convertView;
		} else {
			textView = new WheelTextView(parent.getContext());
			textView.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			textView.setGravity(Gravity.CENTER);
			// 6 dp in pixels: at density 2 the padding is 12 px at top and bottom.
			int padding = (int) (6 * parent.getResources().getDisplayMetrics().density);
			textView.setPadding(0, padding, 0, padding);
		}
		textView.setText(String.valueOf(minValue + position));
		// The int widens to the float overload, whose unit is sp.
		textView.setTextSize(textSize);
		textView.setTextColor(textColor);
		textView.setTag(Integer.valueOf(position));
		return textView;
	}
}
