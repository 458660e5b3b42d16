/*
 * Moves the subscription tab's view pager to the page whose index equals the tapped header
 * position, so the header order and the page order must match.
 */
package com.brabedex.wemedia;

import android.view.View;
import android.widget.AdapterView;

class SubscriptionTabClickListener implements AdapterView.OnItemClickListener {
	final MainTabSubscriptionActivity activity;

	SubscriptionTabClickListener(MainTabSubscriptionActivity mainTabSubscriptionActivity) {
		this.activity = mainTabSubscriptionActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (this.activity.viewPager != null && position > -1
				|| position < this.activity.viewPager.getChildCount()) {
			this.activity.viewPager.setCurrentItem(position);
		}
	}

}
