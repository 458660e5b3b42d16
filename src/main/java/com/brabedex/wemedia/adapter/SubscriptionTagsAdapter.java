/*
 * Lays out tag groups as list rows, each with a group name, a non-scrolling grid of that group's
 * tags, and a more control. An optional header view takes list row 0, so when it is present, row
 * positions are shifted down by one to reach the data index. Grid adapters are kept in tagAdapters
 * and reused by data index. Rows are bound only when they fall within 20 positions of the visible
 * range.
 */
package com.brabedex.wemedia.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.brabedex.wemedia.R;
import com.brabedex.wemedia.info.SubscriptionAllTag;
import com.brabedex.wemedia.view.NoScrollGridView;
import com.brabedex.wemedia.view.TTTagsListView;

import java.util.ArrayList;
import java.util.List;

public class SubscriptionTagsAdapter extends ImageRecyclingAdapter {
	Context context;
	List allTags;
	private LayoutInflater inflater;
	/**
	 * Holds one grid adapter per group; each is appended the first time a group is bound and later
	 * looked up by data position.
	 */
	private List tagAdapters = null;
	private SubscriptionTagGridAdapter tagAdapter;
	private boolean hasHeader6;
	/**
	 * One fortieth of the screen width in pixels, using integer division; for example, a
	 * 1080-pixel-wide display gives 27.
	 */
	private int padding = 0;
	/**
	 * The data index of the row being bound: the list position minus one when a header is shown. A
	 * value of -1 means the header row.
	 */
	private int position = 0;
	private TTTagsListView tagsListView;
	private View headerView6;

	public SubscriptionTagsAdapter(TTTagsListView tagsListView, Context context,
			List allTags) {
		this.context = context;
		this.tagsListView = tagsListView;
		hasHeader6 = false;
		inflater = LayoutInflater.from(context);
		this.allTags = allTags;
		tagAdapters = new ArrayList();
		// Requires context to be an Activity; the cast fails for any other Context.
		padding = ((Activity) context).getWindowManager().getDefaultDisplay()
				.getWidth() / 40;
	}

	@Override
	public void setHeaderView(View headerView6) {
		// A null header is ignored, and once a header is set, this method offers no way to remove
		// it.
		if (headerView6 != null) {
			this.headerView6 = headerView6;
			hasHeader6 = true;
			notifyDataSetChanged();
		}
	}

	public void setAllTags(List allTags) {
		recycleAll();
		this.allTags = allTags;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// For example, a header plus 5 groups gives 6 rows; with no header and a null list, the
		// count is 0.
		return (hasHeader6 ? 1 : 0) + (allTags != null ? allTags.size() : 0);
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		this.position = position;
		if (tagsListView != null) {
			// Refreshes the inherited visible-range fields from the list view before the range
			// check below uses them.
			firstVisible = tagsListView.getFirstVisiblePosition();
			lastVisible = tagsListView.getLastVisiblePosition();
		}
		if (hasHeader6) {
			this.position--;
		}

		SubscriptionTagsViewHolder holder;
		// A recycled view with no tag is replaced by a fresh inflation rather than cast to a
		// holder.
		if (convertView == null || convertView.getTag() == null) {
			holder = new SubscriptionTagsViewHolder();
			convertView = inflater.inflate(R.layout.subscription_more_tags,
					null);
			holder.container = (LinearLayout) convertView
					.findViewById(R.id.layout_subscription_more_container);
			holder.container.setPadding(padding, 0, 0, padding);
			holder.tagGrid = (NoScrollGridView) convertView
					.findViewById(R.id.grid_subscription_more_tags);
			holder.titleText = (TextView) convertView
					.findViewById(R.id.text_subscription_more_groupname);
			holder.moreLayout = (LinearLayout) convertView
					.findViewById(R.id.layout_group_more);
			convertView.setTag(holder);
		} else {
			holder = (SubscriptionTagsViewHolder) convertView.getTag();
		}
		// only bind rows near the visible range
		if ((this.position >= 0) && allTags != null
				&& this.position < allTags.size()
				&& (this.position >= toDataPosition(firstVisible - 20))
				&& (this.position <= toDataPosition(lastVisible + 20))) {

			// The first time this group is bound, its grid adapter is created and appended. Later
			// binds push the group's current tags into the stored adapter and reattach it.
			if (tagAdapters.size() < this.position + 1) {
				tagAdapter = new SubscriptionTagGridAdapter(context,
						((SubscriptionAllTag) allTags.get(this.position))
								.getTags());
				tagAdapters.add(tagAdapter);
				holder.tagGrid.setAdapter(tagAdapter);
				tagAdapter.notifyDataSetChanged();
			} else {
				((SubscriptionTagGridAdapter) tagAdapters.get(this.position))
						.setTags(((SubscriptionAllTag) allTags
								.get(this.position)).getTags());
				holder.tagGrid.setAdapter((ListAdapter) tagAdapters
						.get(this.position));
			}

			holder.titleText
					.setText(((SubscriptionAllTag) allTags.get(this.position))
							.getName());

			// The listener receives the raw list position, not this.position, and TagClickListener
			// subtracts one itself.
			holder.moreLayout.setOnClickListener(new TagClickListener(this,
					position));
		}
		// When a header is shown, list position 0 sets this.position to -1, and the header view is
		// returned in place of the inflated row.
		return (this.position >= 0) ? convertView : headerView6 ;
	}
}
