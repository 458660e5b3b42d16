/*
 * Opens TopicActivity for the topic tapped in a TTMoreTopicsListView. The adapter's toTopicIndex
 * turns the list position into a topic index, and the NewsTopic there is copied into intent extras
 * along with the list's chosen value. The activity then starts in a new task from the list's
 * context. Without an adapter or a topic, the tap is ignored.
 */
package com.brabedex.wemedia.view;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.brabedex.wemedia.activity.TopicActivity;
import com.brabedex.wemedia.info.NewsTopic;

class TopicItemClickListener implements AdapterView.OnItemClickListener {
    final TTMoreTopicsListView topicsListView;

    TopicItemClickListener(TTMoreTopicsListView tTMoreTopicsListView) {
	topicsListView = tTMoreTopicsListView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	if (topicsListView.topicsAdapter != null) {
	    int location = topicsListView.topicsAdapter.toTopicIndex(position);
	    NewsTopic topic = topicsListView.topicsAdapter.getTopic(location);
	    if (topic == null) {
		return;
	    }
	    Intent intent = new Intent();

	    intent.putExtra("topic_id", topic.getTopicId());
	    intent.putExtra("topic_title", topic.getTopicTitle());
	    intent.putExtra("topic_account", topic.getTopicAccount());
	    intent.putExtra("topic_banner", topic.getTopicBanner());
	    intent.putExtra("topic_author", topic.getTopicAuthor());
	    intent.putExtra("topic_description", topic.getTopicDescription());
	    intent.putExtra("channel_id", topic.getChannelId());
	    intent.putExtra("channel_title", topic.getChannelTitle());

	    // chosen is read at tap time, so a later change to it on the list affects only later taps.
	    intent.putExtra("choose", topicsListView.chosen);
	    // isMoreTop is always true for launches from this listener.
	    intent.putExtra("isMoreTop", true);

	    intent.setClass(topicsListView.getContext(), TopicActivity.class);
	    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	    topicsListView.getContext().startActivity(intent);
	}
    }

}
