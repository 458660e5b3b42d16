/*
 * Click handler that opens the tag search screen from the subscription tab using an explicit
 * intent with no extras.
 */
package com.brabedex.wemedia;

import android.content.Intent;
import android.view.View;

import com.brabedex.wemedia.activity.TagsSearchActivity;

class TagsSearchClickListener implements View.OnClickListener {
	final MainTabSubscriptionActivity activity;

	TagsSearchClickListener(MainTabSubscriptionActivity mainTabSubscriptionActivity) {
		this.activity = mainTabSubscriptionActivity;
	}

	@Override
	public void onClick(View arg0) {
		Intent i = new Intent(this.activity, TagsSearchActivity.class);
		activity.startActivity(i);
	}

}
