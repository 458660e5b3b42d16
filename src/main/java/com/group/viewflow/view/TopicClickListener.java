/*
 * Opens the topic screen for a tapped home banner. HomeTopAdapter creates one per bound view with
 * the raw adapter position, and onClick reduces it modulo the item count at click time, e.g.
 * position 10 over 4 beans selects bean 2. Type 16 passes the whole bean as the "data" extra;
 * other types pass image URL, circle type, title, description and article id as separate extras.
 */
package com.group.viewflow.view;

import android.content.Intent;
import android.view.View;

import com.brabedex.wemedia.activity.TopicActivity;
import com.brabedex.wemedia.base.beans.HomeTopBean;
import com.brabedex.wemedia.ugc.views.UGCTopicActivity;
import com.brabedex.wemedia.util.CommonUtils;

class TopicClickListener implements View.OnClickListener {
	private final int position;
	final HomeTopAdapter adapter;

	TopicClickListener(HomeTopAdapter adapter, int index) {
		this.adapter = adapter;
		position = index;
	}

	public void onClick(View view) {
		HomeTopBean bean = (HomeTopBean) adapter.items
				.get(position % adapter.items.size());
		// Topic type 16 opens the user-generated topic screen
		if (CommonUtils.parseIntSafe(bean.getTopic_type()) == 16) {
			Intent intent2 = new Intent(adapter.context, UGCTopicActivity.class);
			intent2.putExtra("data", bean);
			adapter.context.startActivity(intent2);
		} else {
			// This branch reads the first image when there is one, and the community brief, which must be present.
			Intent intent3 = new Intent(adapter.context, TopicActivity.class);
			if (bean.getImages() != null && bean.getImages().length > 0) {
				intent3.putExtra("imageUrl", bean.getImages()[0].getImgUrl());
			}
			intent3.putExtra("circletype", bean.getComuBrief().getType());
			intent3.putExtra("title", bean.getTitle());
			intent3.putExtra("des", bean.getDes());
			intent3.putExtra("articleId", bean.getId());
			adapter.context.startActivity(intent3);
		}
	}
}
