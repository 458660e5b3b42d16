/*
 * Pull-to-refresh listener for the topic page whose refresh does nothing; each completed load asks
 * for comments at the activity's current page, reporting back to the activity.
 */
package com.brabedex.wemedia.ugc.views;

import com.brabedex.wemedia.comment.api.CommentApi;
import com.brabedex.wemedia.view.PullToRefreshListener;

class CommentEntryListener implements PullToRefreshListener
{
	final SingleTopicActivity activity;
	CommentEntryListener(SingleTopicActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public void onRefresh()
	{
	}
	@Override
	public void onLoadComplete()
	{
		// commentPage is read as it stands; this listener never advances it.
		CommentApi.getInstance().loadComments(activity.articleId, activity.commentPage, activity);
	}
}
