/*
 * Drives a four-tab bar from three parallel arrays of unselected icons, selected icons and label
 * strings, all indexed by position. setSelectedIndex marks one tab and refreshes the views.
 * getView draws the selected tab with its pressed icon and background, and shows an unread badge
 * on the tab at position 3 when enabled.
 */
package com.brabedex.wemedia.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brabedex.wemedia.R;

public class TabAdapter extends BaseAdapter {

	private Context context;
	/**
	 * The three arrays must stay the same length, because getCount uses labelIds alone while
	 * getView indexes all three by position.
	 */
	private int[] unselectedIcons = new int[] { R.drawable.tab_explore_normal, R.drawable.tab_home_normal,
			R.drawable.tab_interaction_normal, R.drawable.tab_profile_normal };
	private int[] selectedIcons = new int[] { R.drawable.tab_explore_pressed, R.drawable.tab_home_pressed,
			R.drawable.tab_interaction_pressed, R.drawable.tab_profile_pressed };
	private int[] labelIds = new int[] { R.string.menu_explore, R.string.menu_home,
			R.string.menu_interaction, R.string.menu_me };

	/**
	 * Defaults to 0, so the first tab is selected until setSelectedIndex changes it.
	 */
	private int selectedIndex;
	
	private int unreadCount;
	private boolean showBadge = false;

	public TabAdapter(Context context) {
		this.context = context;
	}
	
	public int getUnreadCount() {
		return unreadCount;
	}

	public void setSelectedIndex(int selectedIndex) {
		// Ignores the current index and anything outside 0..getCount()-1, so only a real change
		// triggers a redraw.
		if (selectedIndex != this.selectedIndex && selectedIndex >= 0 && selectedIndex < getCount()) {
			this.selectedIndex = selectedIndex;
			notifyDataSetChanged();
		}
	}
	
	/**
	 * Neither this nor setUnreadCount notifies the list, so badge changes appear only on the next
	 * getView.
	 */
	public void setShowBadge(boolean showBadge) {
		this.showBadge = showBadge;
	}

	public void setUnreadCount(int unreadCount) {
		this.unreadCount = unreadCount;
	}

	public int getCount() {
		return labelIds.length;
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		TabViewHolder holder;
		if (convertView == null) {
			holder = new TabViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.main_tab_item, null);
			holder.container = (RelativeLayout) convertView.findViewById(R.id.tab_container);
			holder.iconView = (ImageView) convertView.findViewById(R.id.tab_icon);
			holder.labelText = (TextView) convertView.findViewById(R.id.tab_label);
			holder.badgeText = (TextView) convertView.findViewById(R.id.tab_badge);
			convertView.setTag(holder);
		} else {
			holder = (TabViewHolder) convertView.getTag();
		}

		holder.labelText.setText(labelIds[position]);

		if (selectedIndex == position) {
			// The selected tab gets a drawable background; unselected tabs are cleared to
			// transparent on both the row and its container.
			convertView.setBackgroundResource(R.drawable.tabbar_bg_selected);
			holder.iconView.setImageResource(selectedIcons[position]);
			holder.labelText.setTextColor(Color.parseColor("#999999"));
		} else {
			convertView.setBackgroundColor(Color.argb(0, 0, 0, 0));
			holder.iconView.setImageResource(unselectedIcons[position]);
			holder.labelText.setTextColor(Color.parseColor("#999999"));
			holder.container.setBackgroundColor(Color.TRANSPARENT);
		}

		if (position == 3 && showBadge) {
			holder.badgeText.setVisibility(View.VISIBLE);
			// Counts above 99 display as 99+, e.g. 150 shows 99+ while 42 shows 42.
			if(unreadCount > 99){
				holder.badgeText.setText("99+");
			}else{
				holder.badgeText.setText(unreadCount+"");
			}
		}else{
			holder.badgeText.setVisibility(View.GONE);
		}

		return convertView;
	}

}
