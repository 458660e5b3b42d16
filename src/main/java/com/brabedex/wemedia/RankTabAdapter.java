/*
 * Adapter for the rank tab's header titles: each row shows the string at its index, at 18 in the
 * selected colour when it matches selectedIndex, and otherwise at 15 in the normal colour.
 */
package com.brabedex.wemedia;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

class RankTabAdapter extends BaseAdapter {
	final MainTabRankActivity activity;

	/**
	 * Raw list whose items are cast to CharSequence in getView; a null list reports zero rows.
	 */
	private List items;
	private int selectedIndex = 0;
	private int normalColor = Color.parseColor("#95918b");
	private int selectedColor = Color.parseColor("#ffffff");

	public RankTabAdapter(MainTabRankActivity activity, List items) {
		this.activity = activity;
		this.items = items;
	}

	/**
	 * notifyDataSetChanged redraws the rows, so both the old and the new selected row change
	 * style; calling it with 2 restyles row 2 and the previous row.
	 */
	public void setSelectedIndex(int index) {
		this.selectedIndex = index;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup group) {
		// A recycled view is reused as it is; both branches below reset the text, colour and size,
		// so no stale style remains.
		if (view == null) {
			view = LayoutInflater.from(activity.getApplicationContext()).inflate(R.layout.main_rank_top_tab_item, null);
		}
		TextView text = (TextView) view.findViewById(R.id.title);
		text.setText((CharSequence) items.get(position));
		if (selectedIndex == position) {
			text.setTextColor(selectedColor);
			text.setTextSize(18.f);
		} else {
			text.setTextColor(normalColor);
			text.setTextSize(15.f);
		}
		return view;
	}
}
