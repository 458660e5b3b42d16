/*
 * Drives paged loading of topic articles for one topicId into a topic list view. Paging starts at
 * page 0. The constructor turns off over-scroll, hooks the gestures to reloadFirstPage and
 * loadNextPage, and installs a HomeTopAdapter holding the header. An optional headerText, given
 * through the four-argument constructor, lets TopicLoadTask restyle the header from the response.
 * Each load creates a new TopicLoadTask, which writes back loading, reachedEnd and, on failure,
 * page.
 */
package com.brabedex.wemedia.loader;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.brabedex.wemedia.adapter.HomeTopAdapter;
import com.brabedex.wemedia.view.TTTopicArticlesListView;

public class TopicArticlesController {
	int page;
	boolean reachedEnd;
	boolean loading;
	int topicId;
	Context context;
	TTTopicArticlesListView listView;
	View headerView;
	TextView headerText;

	/**
	 * headerText is assigned only after the three-argument constructor returns; while it is null,
	 * TopicLoadTask skips the header update.
	 */
	public TopicArticlesController(TextView headerText, TTTopicArticlesListView listView, View headerView, int topicId) {
		this(listView, headerView, topicId);
		this.headerText = headerText;		
	}

	public TopicArticlesController(TTTopicArticlesListView listView, View headerView,
			int topicId) {
		super();
		this.listView = listView;
		this.headerView = headerView;
		this.topicId = topicId;
		page = 0;
		reachedEnd = false;
		loading = false;
		if (this.listView != null) {
			context = listView.getContext();
			listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
			listView.setOnRefreshListener(new TopicRefreshListener(this));
			listView.setOnLoadMoreListener(new TopicLoadMoreListener(this));
			HomeTopAdapter adapter = new HomeTopAdapter(listView, null);
			adapter.setHeaderView(headerView);
			listView.setAdapter(adapter);
		}
	}

	public void refresh() {
		if (listView != null)
			listView.startRefreshing();
		// Clearing the flags allows loadNextPage again after this reload, even if paging had
		// ended.
		reachedEnd = false;
		loading = false;
		// Pages count from 0 here, so the first loadNextPage after a refresh asks for page 1.
		page = 0;
		// Load page 0 and replace current content
		new TopicLoadTask(this, TopicLoadTask.MODE_REFRESH_MOST_RECENTLY_MODE).start();
	}

	public void reloadFirstPage() {
		reachedEnd = false;
		loading = false;
		page = 0;
		// Load page 0 and replace current content
		new TopicLoadTask(this, TopicLoadTask.MODE_REFRESH_MOST_RECENTLY_MODE).start();
	}
	

	public void loadNextPage() {
		// When blocked, finishLoadMore closes the list's load-more state, since no task will.
		if (!reachedEnd && !loading) {
			page++;
			// Load the next page and append content
			new TopicLoadTask(this, TopicLoadTask.MODE_REFRESH_NEXT_PAGE_MODE).start();
		} else if (listView != null) {
			listView.finishLoadMore();
		}
	}
}
