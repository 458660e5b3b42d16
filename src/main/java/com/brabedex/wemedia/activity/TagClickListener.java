/*
 * Opens the top-tags screen when a view is clicked. The intent carries the id, type, name, image
 * address and article count of the first tag in the list the listener was built with.
 */
package com.brabedex.wemedia.activity;

import android.content.Intent;
import android.view.View;

import com.brabedex.common.util.Logger;
import com.brabedex.wemedia.info.SubscriptionTags;

import java.util.List;

class TagClickListener implements View.OnClickListener {
    final SubscriptionMoreTagsActivity activity;
    private final List tags;

    TagClickListener(SubscriptionMoreTagsActivity subscriptionMoreTagsActivity, List list) {
        this.activity = subscriptionMoreTagsActivity;
        this.tags = list;
    }

    @Override
    public void onClick(View v) {
        Logger.printLog("imgviewxxxxxxxxxxxxxxxx");
        Intent intent = new Intent();
        // Only element 0 is read, so the list must be non-empty when the click happens, or get
        // throws.
        intent.putExtra("tagId", ((SubscriptionTags) this.tags.get(0)).getId());
        intent.putExtra("type", ((SubscriptionTags) this.tags.get(0)).getType());
        intent.putExtra("title", ((SubscriptionTags) this.tags.get(0)).getTagName());
        intent.putExtra("imagUrl", ((SubscriptionTags) this.tags.get(0)).getImagUrl());
        intent.putExtra("articleCounts", ((SubscriptionTags) this.tags.get(0)).getArticleCounts());
        // The activity's context field both resolves the target class and starts the new activity.
        intent.setClass(this.activity.context, TopTagsActivity.class);
        this.activity.context.startActivity(intent);
    }
}
