/*
 * Back button handler that finishes the topic activity when clicked, returning to the previous
 * screen.
 */
package com.brabedex.wemedia.activity;

import android.view.View;

class TopicBackListener implements View.OnClickListener {
    final TopicActivity activity;

    TopicBackListener(TopicActivity topicActivity) {
        this.activity = topicActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
