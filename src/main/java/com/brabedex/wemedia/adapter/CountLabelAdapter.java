/*
 * Shows three fixed labels, each with a count, for the message page. The counts array is supplied
 * by the caller and indexed by row, so it needs at least three entries; when it is longer than
 * two, the constructor replaces its second entry with the number of subscription tags read from
 * the local database. Rows are looked up afresh on each bind instead of through a holder.
 */
package com.brabedex.wemedia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brabedex.json.WeMediaDbHelper;
import com.brabedex.wemedia.R;
import com.brabedex.wemedia.view.TTDashLineView;

import java.util.List;

public class CountLabelAdapter extends BaseAdapter {
	private Context context;
	
	private int[] counts;
	
	/**
	 * The row count is fixed by this array, not by the length of counts.
	 */
	private int[] labelIds = { R.string.message_manager_notification, R.string.message_manager_subscription, R.string.message_manager_article};
	
	public CountLabelAdapter(Context context, int[] counts) {
		this.context = context;
		this.counts = counts;
		
		
		//the second one is the local db data.
		if (counts.length > 2) {
			WeMediaDbHelper dbHelper = new WeMediaDbHelper(this.context);
			List mediaTags = dbHelper.getSubscriptionTags();
			// The helper is closed right after the single query.
			dbHelper.close();
			counts[1] = mediaTags.size();
		}
		
	}

	@Override
	public int getCount() {
		return labelIds == null ? 0 : labelIds.length;
	}

	@Override
	public Object getItem(int index) {
		return null;
	}

	@Override
	public long getItemId(int pos) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v;
		if (convertView == null) {
			v = LayoutInflater.from(context).inflate(R.layout.message_page_count_label, null);
		} else {
			v = convertView;
		}
		
		RelativeLayout container = (RelativeLayout) v.findViewById(R.id.message_count_label);
		TextView countTv = (TextView) container.findViewById(R.id.count_label_count);
		TextView labelTv = (TextView) container.findViewById(R.id.count_label_label);
		TTDashLineView lineView = (TTDashLineView) v.findViewById(R.id.bottom_line);
		
		// The dashed separator is hidden under the last row only.
		if (position == labelIds.length - 1) {
			lineView.setVisibility(View.INVISIBLE);
		} else {
			lineView.setVisibility(View.VISIBLE);
		}
		
		// bind data
		countTv.setText(String.valueOf(counts[position]));
		labelTv.setText(labelIds[position]);
		
		return v;
	}

}
