/*
 * Renders each list item as its string value in a recycled row, and hides separators so rows read
 * as pairs: the inner divider is shown only on even positions, and the bottom divider is hidden on
 * the final row or final pair.
 */
package com.brabedex.wemedia.search.views.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brabedex.wemedia.R;
import com.brabedex.wemedia.base.adapter.BaseListAdapter;

public  class SearchResultAdapter  extends  BaseListAdapter{
	

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SearchViewHolder viewHolder = null;
		// Views are inflated and looked up only once per row; later calls reuse the holder stored
		// in the view's tag.
		if(convertView == null){
			convertView = this.getInflater().inflate(R.layout.item_search_result, null);
			viewHolder = new SearchViewHolder(this);
			viewHolder.title = (TextView)convertView.findViewById(R.id.title);
			viewHolder.divider = convertView.findViewById(R.id.divider);
			viewHolder.bottomDivider = convertView.findViewById(R.id.bottom_divider);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (SearchViewHolder) convertView.getTag();
		}
		//更改分割线显示
		if((position % 2) != 0){
			// Odd positions drop the inner divider, so it appears only on the even-position row of
			// each pair.
			viewHolder.divider.setVisibility(View.GONE);
		}else{
			viewHolder.divider.setVisibility(View.VISIBLE);
		}
		// Reset first, because a recycled row may still carry GONE from an earlier position.
		// Example: with 6 items, positions 4 and 5 lose the bottom divider; with 5 items, only
		// position 4 does.
		viewHolder.bottomDivider.setVisibility(View.VISIBLE);
		if(getCount() % 2 == 0){
			if(position >= getCount() - 2){
				viewHolder.bottomDivider.setVisibility(View.GONE);
			}
		}else{
			if(position == getCount() -1){
				viewHolder.bottomDivider.setVisibility(View.GONE);
			}	
		}
		String text = String.valueOf(this.getItem(position));
		viewHolder.title.setText(text);
		return convertView;
	}
}
