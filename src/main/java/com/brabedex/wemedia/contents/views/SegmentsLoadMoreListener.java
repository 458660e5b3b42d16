/*
 * Pull-to-refresh callback for SegmentsActivity. It ignores refresh, and on load completion it
 * requests comments for the activity's article and page, with the activity as the receiver.
 */
package com.brabedex.wemedia.contents.views;

import com.brabedex.wemedia.comment.api.CommentApi;
import com.brabedex.wemedia.view.PullToRefreshListener;

/**
 * Load-more handler for comments; results go back to the activity as the callback.
 */
class SegmentsLoadMoreListener implements  PullToRefreshListener {

	final SegmentsActivity activity;
	
	SegmentsLoadMoreListener(SegmentsActivity activity1)
	{
		super();
		activity = activity1;
	}
	
	@Override
	public void onRefresh() {
	}

	@Override
	public void onLoadComplete() {
		// Requests whatever page the activity currently holds.
		CommentApi.getInstance().loadComments(activity.articleId, activity.page, activity);
	}
}
