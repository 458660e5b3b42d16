/*
 * Opens a screen for the tag at a fixed grid position when its cell is clicked, reading the tag
 * from the grid adapter's list at click time. Tags of type 2 start WeMediaActivity with account,
 * author, avatar and description extras. Every other type starts TopTagsActivity with id, name,
 * image and article count.
 */
package com.brabedex.wemedia.adapter;

import android.content.Intent;
import android.view.View;

import com.brabedex.wemedia.activity.TopTagsActivity;
import com.brabedex.wemedia.activity.WeMediaActivity;
import com.brabedex.wemedia.info.SubscriptionTags;

class SubscriptionTagClickListener implements View.OnClickListener {
	final SubscriptionTagGridAdapter adapter;

	/**
	 * The position is captured when the listener is built, so at click time the adapter's list
	 * must still hold a tag at that index.
	 */
	private final int position;

	SubscriptionTagClickListener(SubscriptionTagGridAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent();
		// Type 2 takes the WeMediaActivity branch; any other value takes the TopTagsActivity
		// branch, which uses a different set of extra keys.
		if (((SubscriptionTags) adapter.tags.get(position)).getType() == 2) {
			intent.putExtra("id", ((SubscriptionTags) adapter.tags.get(position)).getId());
			intent.putExtra("account", ((SubscriptionTags) adapter.tags.get(position)).getMediaAccount());
			intent.putExtra("sign", -1);
			intent.putExtra("title", ((SubscriptionTags) adapter.tags.get(position)).getTagName());
			intent.putExtra("author", ((SubscriptionTags) adapter.tags.get(position)).getAuthor());
			intent.putExtra("avatar", ((SubscriptionTags) adapter.tags.get(position)).getImagUrl());
			intent.putExtra("class_id", -1);
			intent.putExtra("class_name", "");
			intent.putExtra("type", ((SubscriptionTags) adapter.tags.get(position)).getType());
			intent.putExtra("description",
					((SubscriptionTags) adapter.tags.get(position)).getMediaDescription());
			intent.putExtra("isTags", true);
			intent.setClass(adapter.context, WeMediaActivity.class);
		} else {

			intent.putExtra("tagId", ((SubscriptionTags) adapter.tags.get(position)).getId());
			intent.putExtra("type", ((SubscriptionTags) adapter.tags.get(position)).getType());
			intent.putExtra("title", ((SubscriptionTags) adapter.tags.get(position)).getTagName());
			intent.putExtra("imagUrl", ((SubscriptionTags) adapter.tags.get(position)).getImagUrl());
			intent.putExtra("articleCounts",
					((SubscriptionTags) adapter.tags.get(position)).getArticleCounts());
			intent.setClass(adapter.context, TopTagsActivity.class);
		}
		// FLAG_ACTIVITY_NEW_TASK lets startActivity succeed even when the adapter's context is not
		// an Activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		adapter.context.startActivity(intent);
	}

}
