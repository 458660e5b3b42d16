/*
 * Builds a horizontal row of TextView buttons inside a PopupWindow, one for each added ActionItem,
 * and shows it next to a rectangle on an anchor view. Each button gets a
 * QuickActionItemClickListener holding its position and action id. The popup's dismissal goes
 * through a QuickActionDismissListener. Both read the listener fields here when an event arrives,
 * so those listeners may be set after the items are added. show measures the row to place it, so
 * items must be added before show is called.
 */
package com.brabedex.common.selection;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A small row of text buttons shown as a popup above (or, without room, below) a rectangle of its
 * anchor view.
 */
public class QuickAction {

	/**
	 * pos is the item's index in the order the items were added.
	 */
	public interface OnActionItemClickListener {
		void onItemClick(QuickAction source, int pos, int actionId);
	}

	public interface OnDismissListener {
		void onDismiss();
	}

	private final Context context;
	private final PopupWindow popup;
	private final LinearLayout track;
	/**
	 * Counts buttons only, not divider lines, so it is always the pos of the next item added.
	 */
	private int itemCount = 0;
	/**
	 * Package-private so the listener classes can read them when an event arrives; either may be
	 * null.
	 */
	OnActionItemClickListener itemClickListener;
	OnDismissListener dismissListener;

	public QuickAction(Context context) {
		this.context = context;
		track = new LinearLayout(context);
		track.setOrientation(LinearLayout.HORIZONTAL);
		track.setBackgroundColor(Color.parseColor("#e0333333"));
		popup = new PopupWindow(track, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// With outside touches allowed, a tap outside closes the popup, and that dismissal reaches
		// dismissListener.
		popup.setOutsideTouchable(true);
		popup.setOnDismissListener(new QuickActionDismissListener(this));
	}

	/**
	 * Adds an item at the end of the row; with divider true a thin line follows it.
	 */
	public void addActionItem(ActionItem action, boolean divider) {
		int padding = dp(12);
		TextView item = new TextView(context);
		item.setText(action.getTitle());
		item.setTextColor(Color.WHITE);
		item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		item.setGravity(Gravity.CENTER);
		item.setPadding(padding, dp(8), padding, dp(8));
		// itemCount is captured before the increment below, so the first item reports pos 0.
		item.setOnClickListener(new QuickActionItemClickListener(this, itemCount,
				action.getActionId()));
		track.addView(item);
		itemCount++;
		if (divider) {
			View line = new View(context);
			line.setBackgroundColor(Color.parseColor("#80ffffff"));
			// The line is 1 dp wide and as tall as the row, shortened by 6 dp at the top and the
			// bottom.
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(1),
					ViewGroup.LayoutParams.MATCH_PARENT);
			lp.topMargin = dp(6);
			lp.bottomMargin = dp(6);
			track.addView(line, lp);
		}
	}

	public void setOnActionItemClickListener(OnActionItemClickListener listener) {
		this.itemClickListener = listener;
	}

	public void setOnDismissListener(OnDismissListener listener) {
		this.dismissListener = listener;
	}

	/**
	 * rect is in the anchor's coordinates. The row is centred over it, kept on screen.
	 */
	public void show(View anchor, Rect rect) {
		int[] location = new int[2];
		anchor.getLocationOnScreen(location);
		// UNSPECIFIED lets the row take its natural size, which is needed before the popup has
		// ever been shown.
		track.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		int width = track.getMeasuredWidth();
		int height = track.getMeasuredHeight();
		int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
		int x = location[0] + rect.centerX() - width / 2;
		// Example: with the anchor at screen x 0 and a row 200 wide, a rect centre of 300 gives x
		// 200; on a 480-pixel screen a centre of 450 gives 350, which is clamped to 280. A row
		// wider than the screen goes to 0.
		x = Math.max(0, Math.min(x, screenWidth - width));
		// The row goes above the rect by default; if that would start above the anchor's top, it
		// goes just under the rect's bottom.
		int y = location[1] + rect.top - height;
		if (y < location[1]) {
			y = location[1] + rect.bottom;
		}
		popup.showAtLocation(anchor, Gravity.NO_GRAVITY, x, y);
	}

	public void dismiss() {
		popup.dismiss();
	}

	/**
	 * Converts density-independent pixels to whole pixels, truncated: at density 2, dp(12) is 24.
	 */
	private int dp(int value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
				context.getResources().getDisplayMetrics());
	}
}
