/*
 * Opens SingleTopicActivity with the topic bean as the "data" extra. HomeTopAdapter attaches it to
 * each row's shareView, and the new-task flag allows starting from any context.
 */
package com.brabedex.wemedia.ugc.views.adapter;

import android.content.Intent;
import android.view.View;

import com.brabedex.wemedia.base.beans.HomeTopBean;
import com.brabedex.wemedia.ugc.views.SingleTopicActivity;

class TopicClickListener implements View.OnClickListener {

	final HomeTopAdapter adapter;

	private final HomeTopBean topic;

    TopicClickListener(HomeTopAdapter adapter, HomeTopBean topic) {
		this.adapter = adapter;
        this.topic = topic;
	}

	public void onClick(View v) {
		Intent intent = new Intent(v.getContext(), SingleTopicActivity.class);
		intent.putExtra("data", topic);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		v.getContext().startActivity(intent);
	}

}
