/*
 * Handles a click on one cell of TagsGridAdapter. When clicked, it reads the tag at its captured
 * position and starts a detail screen, passing that tag's data as Intent extras. Type 2 tags carry
 * media-account extras for WeMediaActivity. Every other tag carries its id, name, image and
 * article count for TopTagsActivity.
 */
package com.brabedex.wemedia.adapter;

import android.content.Intent;
import android.view.View;

import com.brabedex.wemedia.activity.TopTagsActivity;
import com.brabedex.wemedia.activity.WeMediaActivity;
import com.brabedex.wemedia.info.SubscriptionTags;

/**
 * Opens the screen for the tag at a fixed position. Type 2 goes to WeMediaActivity and every other
 * type goes to TopTagsActivity.
 */
class TagsGridClickListener implements View.OnClickListener {

	/**
	 * tags and context are read from the adapter at click time, so the click sees a list replaced
	 * after binding.
	 */
	final TagsGridAdapter adapter;
	/**
	 * Fixed at construction. If the list shrinks below this index before a click, get throws
	 * IndexOutOfBoundsException.
	 */
	private final int position;

	TagsGridClickListener(TagsGridAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent();
		// Type 2 fills the WeMediaActivity extras. The sign and class_id are fixed at -1,
		// class_name is empty and isTags is true, because the tag carries no class.
		if(adapter.tags.get(position).getType()==2){
			intent.putExtra("id",adapter.tags.get(position).getId());
			intent.putExtra("account",adapter.tags.get(position).getMediaAccount());
			intent.putExtra("sign", -1);
			intent.putExtra("title",adapter.tags.get(position).getTagName());
			intent.putExtra("author", adapter.tags.get(position).getAuthor());

			intent.putExtra("avatar", adapter.tags.get(position).getImagUrl());

			intent.putExtra("class_id", -1);
			intent.putExtra("class_name","");
			intent.putExtra("description", adapter.tags.get(position).getMediaDescription());
			intent.putExtra("isTags", true);
			intent.putExtra("type",adapter.tags.get(position).getType());
			intent.setClass(adapter.context, WeMediaActivity.class);
		}else{
			// These are the same five keys that TagsSelectClickListener and TopTagsBannerAdapter
			// send to TopTagsActivity.
			intent.putExtra("tagId", adapter.tags.get(position).getId());
			intent.putExtra("type",adapter.tags.get(position).getType());
			intent.putExtra("title", adapter.tags.get(position).getTagName());
			intent.putExtra("imagUrl", adapter.tags.get(position).getImagUrl());
			intent.putExtra("articleCounts", adapter.tags.get(position).getArticleCounts());
			intent.setClass(adapter.context, TopTagsActivity.class);
		}
		// This is needed because adapter.context may not be an Activity, and starting an activity
		// from a non-Activity context requires a new task.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		adapter.context.startActivity(intent);
	}

}
