/*
 * Caches one tag-group row's container, tag grid, title and more-control views for reuse by
 * SubscriptionTagsAdapter.
 */
package com.brabedex.wemedia.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.brabedex.wemedia.view.NoScrollGridView;

public class SubscriptionTagsViewHolder {
	public LinearLayout container;
	public NoScrollGridView tagGrid;
	public TextView titleText;
	public LinearLayout moreLayout;
}
