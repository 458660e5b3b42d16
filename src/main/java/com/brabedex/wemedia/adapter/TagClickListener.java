/*
 * Opens SubscriptionMoreTagsActivity for one tag group when its more control is clicked. The
 * group's id and name, and the type of its first tag, are passed as intent extras.
 */
package com.brabedex.wemedia.adapter;

import android.content.Intent;
import android.view.View;

import com.brabedex.wemedia.activity.SubscriptionMoreTagsActivity;
import com.brabedex.wemedia.info.SubscriptionAllTag;
import com.brabedex.wemedia.info.SubscriptionTags;

class TagClickListener implements View.OnClickListener {
	final SubscriptionTagsAdapter adapter;
	private final int position;

	TagClickListener(SubscriptionTagsAdapter subscriptiontagsadapter,
			int i) {
		adapter = subscriptiontagsadapter;
		position = i;
	}

	@Override
	public void onClick(View v) {
		// position is a list position that counts the header row, so subtracting one gives the
		// allTags index; for example, list row 3 maps to index 2.
		int id = ((SubscriptionAllTag) adapter.allTags.get(position - 1)).getId();
		// The type is read from the group's first tag, so a group with an empty tag list throws
		// here.
		int type = ((SubscriptionTags) ((SubscriptionAllTag) adapter.allTags.get(position - 1))
				.getTags().get(0)).getType();
		Intent intent = new Intent(adapter.context,
				SubscriptionMoreTagsActivity.class);
		intent.putExtra("classId", id);
		intent.putExtra("type", type);
		intent.putExtra("className",
				((SubscriptionAllTag) adapter.allTags.get(position - 1))
						.getName());
		adapter.context.startActivity(intent);
	}
}
