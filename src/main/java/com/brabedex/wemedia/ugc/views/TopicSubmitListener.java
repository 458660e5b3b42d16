/*
 * Load-more listener for the topic list. It takes the id at the adapter's last position from
 * idsArray and asks the service for the topics after it, using the activity's page index. With 10
 * items loaded, entry 9 is used.
 */
package com.brabedex.wemedia.ugc.views;

import com.brabedex.wemedia.ugc.request.UGCService;
import com.brabedex.wemedia.view.OnLoadMoreListener;

class TopicSubmitListener implements OnLoadMoreListener
{
	final  UGCTopicActivity activity;
	TopicSubmitListener(UGCTopicActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public void onLoadMore()
	{
		try {
			String finalArticleId = activity.idsArray.getString(activity.topicAdapter.getCount()-1);
			UGCService.getInstance().loadTopic(activity.articleId, finalArticleId, activity.pageIndex, activity);
		} catch (Exception e) {
			// A failed lookup of the last id is only printed, and no load is started.
			e.printStackTrace();
		}
	}
}
