/*
 * Handles a click on one tag of TagsSelectAdapter and opens TopTagsActivity for it. The position
 * is fixed when the listener is made. The tag data and context are read from the adapter at click
 * time, so the adapter's list must still hold that index when the user taps.
 */
package com.brabedex.wemedia.adapter;

import android.content.Intent;
import android.view.View;

import com.brabedex.wemedia.activity.TopTagsActivity;
import com.brabedex.wemedia.info.SubscriptionTags;

	/**
	 * Opens TopTagsActivity for the tapped tag, passing its id, type, name, image url and article
	 * count as extras.
	 */
	class TagsSelectClickListener implements View.OnClickListener {
        final TagsSelectAdapter adapter;
        private final int position;

        TagsSelectClickListener(TagsSelectAdapter adapter, int position) {
            this.adapter = adapter;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // The extras use the same keys as the grid and banner launches of TopTagsActivity:
            // tagId, type, title, imagUrl and articleCounts.
            Intent intent = new Intent();
            // Uses the position captured at bind time. List elements must be SubscriptionTags.
            intent.putExtra("tagId", ((SubscriptionTags)adapter.tags.get(position)).getId());
            intent.putExtra("type", ((SubscriptionTags)adapter.tags.get(position)).getType());
            intent.putExtra("title", ((SubscriptionTags)adapter.tags.get(position)).getTagName());
            intent.putExtra("imagUrl", ((SubscriptionTags)adapter.tags.get(position)).getImagUrl());
            intent.putExtra("articleCounts", ((SubscriptionTags)adapter.tags.get(position)).getArticleCounts());
            intent.setClass(adapter.context, TopTagsActivity.class);
            // With FLAG_ACTIVITY_NEW_TASK the activity can be started even from a context that is
            // not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            adapter.context.startActivity(intent);
        }
    }
