/*
 * Opens the topic screen for a tapped row, passing the HomeTopBean from the activity's topic
 * adapter as the "data" extra.
 */
package com.brabedex.wemedia.square.views;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.brabedex.wemedia.base.beans.HomeTopBean;
import com.brabedex.wemedia.ugc.views.UGCTopicActivity;

class TopicClickListener implements AdapterView.OnItemClickListener {
	TopicClickListener(RankingActivity activity)
	{
		this.activity = activity;
	}
	final RankingActivity activity;
	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		int index = position;
		// Positions above 0 shift down by one: position 3 opens item 2, while positions 0 and 1
		// both open item 0.
		if (index > 0)
			index --;
		
		HomeTopBean homeTopBean = (HomeTopBean)activity.topicAdapter.getItem(index);
		Intent intent = new Intent(activity, UGCTopicActivity.class);
		intent.putExtra("data",homeTopBean);
		activity.startActivity(intent);
	}

}
