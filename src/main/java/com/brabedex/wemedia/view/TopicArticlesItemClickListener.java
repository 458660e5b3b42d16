/*
 * Opens the reader for a tapped topic in TTTopicArticlesListView: the adapter converts the list
 * position to a data index, and a non-null HomeTopBean is passed whole under "data" together with
 * its id under "article_id".
 */
package com.brabedex.wemedia.view;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.brabedex.common.util.Logger;
import com.brabedex.wemedia.activity.ReaderActivity;
import com.brabedex.wemedia.base.beans.HomeTopBean;

class TopicArticlesItemClickListener implements AdapterView.OnItemClickListener {
	
	final TTTopicArticlesListView listView;
	TopicArticlesItemClickListener(TTTopicArticlesListView arg2) {
        super();
        listView = arg2;
    }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long arg3) {
		if (listView.topicArticlesAdapter != null) {
			int realPositon = listView.topicArticlesAdapter.getDataPosition(position);
			HomeTopBean topicBean = listView.topicArticlesAdapter.getTop(realPositon);
			if (topicBean != null) {
				Intent intent = new Intent(listView.getContext(), ReaderActivity.class);
				Logger.printLog("topBean.getId()==="+topicBean.getId());
				// Passing the bean itself as an extra requires HomeTopBean to be Serializable or
				// Parcelable for this overload to compile.
				intent.putExtra("data", topicBean);
				intent.putExtra("article_id", topicBean.getId());
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				listView.getContext().startActivity(intent);
			}
		}
	}	

}
