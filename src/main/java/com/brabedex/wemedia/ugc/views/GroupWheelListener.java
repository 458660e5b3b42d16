/*
 * Wheel listener for picking the group a new post goes to. Each selection restyles the visible
 * wheel rows so the chosen row stands out and its neighbours fade with distance, then stores the
 * chosen group on the activity. Scroll start and empty selection are ignored.
 */
package com.brabedex.wemedia.ugc.views;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.TextView;

import com.brabedex.wemedia.R;
import com.brabedex.wemedia.group.beans.GroupInfoBean;
import com.brabedex.wemedia.util.CommonUtils;
import com.brabedex.wheelview.widget.WheelChangeListener;
import com.brabedex.wheelview.widget.WheelView2;

class GroupWheelListener implements WheelChangeListener
{
	final NewUGCMainActivity activity;
	GroupWheelListener(NewUGCMainActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public void onScrollingStarted(WheelView2 wheel)
	{
	}
	/**
	 * Highlights the selected wheel item, then restyles up to two neighbours on each side in gray,
	 * with sizes shrinking by distance: the nearest use contentMaxLength, the next
	 * defaultTextSize. The selected group is kept as seletedGroup.
	 */
	@Override
	public void onItemSelected(WheelView2 wheel, View view, int itemIndex, long arg3)
	{
		// The selected row is stretched to full width and drawn in red, using the activity's
		// titleMaxLength value as its text size.
		view.getLayoutParams().width = LayoutParams.MATCH_PARENT;
		((TextView)view.findViewById(R.id.text)).setTextSize(activity.titleMaxLength);
		((TextView)view.findViewById(R.id.text)).setTextColor(Color.parseColor("#ff0000"));
		view.setBackgroundResource(R.drawable.abc_item_background_holo_light);
		// Neighbours are found by child position inside the wheel, taken from the row's tag rather
		// than from itemIndex. With tag 5, children 4 and 6 get contentMaxLength and children 3
		// and 7 get defaultTextSize. getChildAt returns null outside the child range, so the
		// checks skip positions past either end.
		int index = (CommonUtils.parseIntSafe(view.getTag().toString()));
		if(wheel.getChildAt(index + 1) != null)
		{
			// Color.alpha(0) is 0, a fully transparent colour, which clears any highlight left on
			// this row by an earlier selection.
			wheel.getChildAt(index + 1).setBackgroundColor(Color.alpha(0));
			TextView textView = ((TextView)wheel.getChildAt(index + 1).findViewById(R.id.text));
			textView.setTextSize(activity.contentMaxLength);
			textView.setTextColor(Color.parseColor("#9e9e9e"));
		}
		if(wheel.getChildAt(index + 2) != null)
		{
			wheel.getChildAt(index + 2).setBackgroundColor(Color.alpha(0));
			TextView textView = ((TextView)wheel.getChildAt(index + 2).findViewById(R.id.text));
			textView.setTextSize(activity.defaultTextSize);
			textView.setTextColor(Color.parseColor("#9e9e9e"));
		}
		if(wheel.getChildAt(index - 1) != null)
		{
			TextView textView = ((TextView)wheel.getChildAt(index - 1).findViewById(R.id.text));
			wheel.getChildAt(index - 1).setBackgroundColor(Color.alpha(0));
			textView.setTextSize(activity.contentMaxLength);
			textView.setTextColor(Color.parseColor("#9e9e9e"));
		}
		if(wheel.getChildAt(index - 2) != null)
		{
			TextView textView = ((TextView)wheel.getChildAt(index - 2).findViewById(R.id.text));
			wheel.getChildAt(index - 2).setBackgroundColor(Color.alpha(0));
			textView.setTextSize(activity.defaultTextSize);
			textView.setTextColor(Color.parseColor("#9e9e9e"));
		}
		// The group is looked up in the adapter by itemIndex, not by the tag-based child position
		// used for styling.
		activity.seletedGroup = (GroupInfoBean) activity.groupAdapter.getItem(itemIndex);
	}

	@Override
	public void onNothingSelected(WheelView2 wheel) {
	}
}
