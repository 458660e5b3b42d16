/*
 * Adapter over a raw List of HomeTopBean. setItems replaces the list and refreshes the view,
 * addItems appends to it, and getView binds the title, the rank and a formatted duration through a
 * recycled HomeTopVideoViewHolder. getItemAt counts one header row before the data, while getView
 * indexes items directly by position. getItem and getItemId carry no data, so callers use
 * getItemAt.
 */
package com.brabedex.wemedia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.group.video.PlayerUtils;
import com.brabedex.wemedia.R;
import com.brabedex.wemedia.base.beans.HomeTopBean;
import com.brabedex.wemedia.util.CommonUtils;

import java.util.List;

/**
 * Ranked list of HomeTopBean rows, numbered from 1.
 */
public class HomeTopVideoAdapter extends BaseAdapter {

	/**
	 * Stored as passed and null until setItems is called.
	 */
	private List items;
	private HomeTopBean currentItem;
	private Context context;

	public HomeTopVideoAdapter(Context mContext) {
		context = mContext;
	}

	/**
	 * 根据index返回HomeTopBean
	 * @param index
	 * @return
	 */
	public HomeTopBean getItemAt(int index) {
		// The index is the list position, after the list's one header: 1 to size return a bean.
		// Any other index, or unset items, gives null.
		HomeTopBean topBean = null;
		// Example with 3 items: index 1 gives items[0] and index 3 gives items[2], while 0 and 4
		// give null.
		if(index > 0 && items != null) {
			if(index <= items.size())
				topBean = (HomeTopBean) items.get(index - 1);
		}
		return topBean;
	}

	public void setItems(List mItems) {
		items = mItems;
		super.notifyDataSetChanged();
	}

	/**
	 * 增加数据
	 *
	 * @param tmpItems
	 */
	public void addItems(List tmpItems) {
		// Null or empty input is ignored. items must already have been set by setItems.
		if (tmpItems != null && tmpItems.size() > 0) {
			// Appends to the same list object that was given to setItems.
			items.addAll(tmpItems);
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		// An adapter with no list yet shows no rows.
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int arg0) {
		// Always null, and getItemId always returns 0. Row data comes only through getItemAt.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		HomeTopVideoViewHolder holder = null;
		// A new row is inflated once and its holder is stored as the tag. Recycled rows reuse
		// both.
		if (convertView == null) {

			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_home_top_layout_2, null);
			holder = new HomeTopVideoViewHolder();
			holder.titleView = (TextView) convertView
					.findViewById(R.id.item_top_title);
			holder.durationView = (TextView) convertView
					.findViewById(R.id.item_top_duration);
			holder.indexView = (TextView) convertView.findViewById(R.id.item_top_index);
			holder.imageView = (ImageView) convertView.findViewById(R.id.item_top_image);
			convertView.setTag(holder);
		} else {

			holder = (HomeTopVideoViewHolder) convertView.getTag();
		}
		// currentItem is overwritten on every bind, so it holds only the row bound last.
		currentItem = (HomeTopBean) items.get(position);

		holder.titleView.setText(currentItem.getTitle());
		// One-based rank: position 0 shows "1".
		holder.indexView.setText(position+1+"");
		// The length text is parsed to an int before formatTime formats it.
		int length = CommonUtils.parseIntSafe(((HomeTopBean) items.get(position)).getLength());
		String durationLength = PlayerUtils.formatTime(length);
		holder.durationView.setText(durationLength);
		return convertView;
	}

}
