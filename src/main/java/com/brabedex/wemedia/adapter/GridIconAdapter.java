/*
 * Supplies menu grid cells, each an icon and a label taken by position from two parallel resource
 * arrays. Each cell is inflated once and then reused through a GridIconViewHolder stored as the
 * view's tag. The optional large layout resizes and centres the icon only when a cell is first
 * inflated.
 */
package com.brabedex.wemedia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brabedex.wemedia.R;

public class GridIconAdapter extends BaseAdapter {

	/**
	 * Index i here pairs with index i in nameResIds, so both arrays must keep the same length and
	 * order.
	 */
	private int[] iconResIds = {R.drawable.login_ic_qq,
			R.drawable.login_ic_sina, R.drawable.login_ic_renre,
			R.drawable.collect, R.drawable.history, R.drawable.download,
			R.drawable.setting, R.drawable.feedback };
	private int[] nameResIds = { R.string.menu_qq, R.string.menu_sina,
			R.string.menu_renren, R.string.menu_collections,
			R.string.menu_history, R.string.menu_download,
			R.string.menu_settings, R.string.feed_back };
	private Context context;
	/**
	 * A value of 1 limits the grid to the first five entries. Any other value, including the
	 * default 0 from the one-argument constructor, shows every entry.
	 */
	private int mode;
	private boolean largeLayout;

	public GridIconAdapter(Context context) {
		this.context = context;
	}

	public GridIconAdapter(Context context, int mode) {
		this.mode = mode;
		this.context = context;
	}

	/**
	 * Call this before the grid first asks for views, because the large size is applied only to
	 * newly inflated cells, never to reused ones.
	 */
	public void setLargeLayout(boolean largeLayout) {
		this.largeLayout = largeLayout;
	}

	@Override
	public int getCount() {
		// For example, mode 1 gives 5 cells, the first five icon/label pairs; any other mode gives
		// iconResIds.length, which is 8.
		return mode == 1 ? 5 : iconResIds.length;
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GridIconViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.main_menu_gridview_item, null);
			viewHolder = new GridIconViewHolder(this);
			viewHolder.icon = (ImageView) convertView
					.findViewById(R.id.miniIcon);
			// The icon gets a square size from menu_iconSize, is centred horizontally, and gets a
			// top margin from menu_icon_margin.
			if (largeLayout) {
				int iconSize = (int) context.getResources().getDimension(
						R.dimen.menu_iconSize);
				RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(
						iconSize, iconSize);
				iconParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
				iconParams.setMargins(0, (int)context.getResources().getDimension(R.dimen.menu_icon_margin), 0, 0);
				viewHolder.icon.setLayoutParams(iconParams);
			}
			viewHolder.name = (TextView) convertView
					.findViewById(R.id.textName);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (GridIconViewHolder) convertView.getTag();
		}

		viewHolder.icon.setImageResource(iconResIds[position]);
		viewHolder.name.setText(nameResIds[position]);
		return convertView;
	}
}
