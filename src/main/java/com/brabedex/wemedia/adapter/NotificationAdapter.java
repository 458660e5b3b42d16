/*
 * Lists notifications as content, time and a fixed icon, and in edit mode shows a delete button on
 * each row. Items are replaced with setItems or extended with appendItems, each followed by a
 * refresh. Every bind attaches a new NotificationDeleteListener holding this adapter and the row
 * position; the listener removes the item from this adapter's list and refreshes it, which rebinds
 * rows with updated positions.
 */
package com.brabedex.wemedia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brabedex.common.util.StringUtils;
import com.brabedex.wemedia.R;
import com.brabedex.wemedia.info.NotificationInfo;

import java.util.List;

public class NotificationAdapter extends BaseAdapter {
	Context context;
	/**
	 * Read on every bind; toggling it through setEditMode refreshes the list so the delete buttons
	 * appear or disappear.
	 */
	public boolean editMode = false;
	List items;
	
	public NotificationAdapter(Context context) {
		this.context = context;
	}
	
	public void setItems(List items) {
		this.items = items;
		notifyDataSetChanged();
	}
	
	public void setEditMode(boolean editMode) {
		this.editMode = editMode;
		notifyDataSetChanged();
	}
	
	@SuppressWarnings("unchecked")
	public void appendItems(List items) {
		if (items != null) {
			if (this.items == null) {
				this.items = items;
				notifyDataSetChanged();
			} else {
				this.items.addAll(items);
				notifyDataSetChanged();
			}
		}
	}

	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final View v;
		NotificationHolder holder;
		
		if (convertView == null) {
			holder = new NotificationHolder();
			v = LayoutInflater.from(context).inflate(R.layout.notification_item, null);
			holder.titleView = (TextView) v.findViewById(R.id.notification_title);
			holder.timeView = (TextView) v.findViewById(R.id.notification_time);
			holder.contentView = (TextView) v.findViewById(R.id.notification_content);
			holder.iconView = (ImageView) v.findViewById(R.id.notification_icon);
			holder.deleteButton = (ImageView) v.findViewById(R.id.notification_delete_button);
			v.setTag(holder);
		} else {
			v = convertView;
			holder = (NotificationHolder) v.getTag();
		}
		
		// Items are cast to NotificationInfo, so the list must hold only that type.
		holder.contentView.setText(((NotificationInfo) items.get(position)).getContent());
		holder.timeView.setText(StringUtils.getMiddleSegment(((NotificationInfo) items.get(position)).getAddTime()));
		holder.iconView.setImageResource(R.drawable.ic_notification_response);
		
		if (editMode)
			holder.deleteButton.setVisibility(View.VISIBLE);
		else
			holder.deleteButton.setVisibility(View.GONE);
		
		// A new listener is attached on each bind so the captured position always matches the row
		// currently shown.
		holder.deleteButton.setOnClickListener(new NotificationDeleteListener(this, position));
		return v;
	}

}
