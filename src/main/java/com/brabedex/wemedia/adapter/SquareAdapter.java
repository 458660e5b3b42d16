/*
 * Lists SquareBeans entries as rows with an icon chosen from the entry's model value and a title.
 * Each row's content sits at the right on even positions and at the left on odd ones. Items come
 * from setItems, which refreshes the list.
 */
package com.brabedex.wemedia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brabedex.wemedia.R;
import com.brabedex.wemedia.info.SquareBeans;
import com.brabedex.wemedia.util.CommonUtils;

import java.util.List;

public class SquareAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	/**
	 * Public and assignable directly, but only setItems notifies the list of a change; null gives
	 * a count of 0.
	 */
	public List items;
	private int[] icons = new int[] { R.drawable.icon_square1, R.drawable.icon_square2,
			R.drawable.icon_square3, R.drawable.icon_square4, R.drawable.icon_square5 };
	/**
	 * Created once in the constructor and handed to every row's content layout, so all rows share
	 * these two instances.
	 */
	RelativeLayout.LayoutParams leftParams;
	RelativeLayout.LayoutParams rightParams;

	public SquareAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		
		leftParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		leftParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		// The same dimension is used as a left margin here and as a right margin for rightParams.
		leftParams.setMargins((int)context.getResources().getDimension(R.dimen.list_item_square_margin), 0, 0, 0);
		
		rightParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		rightParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rightParams.setMargins(0, 0, (int)context.getResources().getDimension(R.dimen.list_item_square_margin), 0);
	}

	public List getItems() {
		return items;
	}

	public void setItems(List items) {
		this.items = items;
		notifyDataSetChanged();
	}

	public int getCount() {
		return items != null ? items.size() : 0;
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View view, ViewGroup parent) {
		SquareViewHolder holder;
		if (view == null) {
			holder = new SquareViewHolder(this);
			view = inflater.inflate(R.layout.square_item, null);
			
			holder.container = (RelativeLayout)view.findViewById(R.id.square_item_container);
			holder.iconView = (ImageView) view.findViewById(R.id.square_icon);
			holder.titleText = (TextView) view.findViewById(R.id.square_title);
			holder.contentLayout = (LinearLayout)view.findViewById(R.id.square_item_linearlayout);
			
			view.setTag(holder);
		} else {
			holder = (SquareViewHolder) view.getTag();
		}

		// The model maps to icons by a 1-based index, and any value outside 1..5 falls back to the
		// first icon; e.g. 3 gives icons[2], while 0 or 9 give icons[0].
		int model = CommonUtils.parseIntSafe(((SquareBeans)items.get(position)).getModel());
		
		if(model<1 || model > icons.length){
			model = 1;
		}
		holder.iconView.setImageResource(icons[model-1]);
		holder.titleText.setText(((SquareBeans)items.get(position)).getTitle());
		
		// Alignment alternates: even positions go right, odd positions go left.
		if(position%2 == 0){
			holder.contentLayout.setLayoutParams(rightParams);
		}
		else{
			holder.contentLayout.setLayoutParams(leftParams);
		}
		
		return view;
	}

}
