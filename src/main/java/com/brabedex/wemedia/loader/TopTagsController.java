/*
 * Drives paged loading of tag articles, keyed by tagId and tagType, into a tags list view. The
 * constructor turns off over-scroll, hooks the gestures to reloadFirstPage and loadNextPage, and
 * installs a TagsArticleAdapter holding the header. Each load creates a new TopTagsLoadTask that
 * reads page, context and the tag fields. The task writes back loading, reachedEnd, loadEnabled
 * and, on failure, page.
 */
package com.brabedex.wemedia.loader;

import android.content.Context;
import android.view.View;

import com.brabedex.wemedia.adapter.TagsArticleAdapter;
import com.brabedex.wemedia.view.TTTopTagsListView;

public class TopTagsController {
	int page;
	boolean reachedEnd;
	boolean loading;
	boolean loadEnabled;
	int tagId;
	int tagType = 1;
	Context context;
	TTTopTagsListView listView;
	View headerView;

	public TopTagsController(TTTopTagsListView listView, View headerView,
			int tagId, int tagType) {
		super();
		this.listView = listView;
		this.headerView = headerView;
		this.tagId = tagId;
		this.tagType = tagType;
		page = 0;
		this.reachedEnd = false;
		this.loading = false;
		// loadEnabled is read by the task's fetch; TopTagsLoadTask sets it true before each fetch
		// and false when a task is cancelled.
		this.loadEnabled = true;
		if (this.listView != null) {
			context = listView.getContext();
			listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
			listView.setOnRefreshListener(new TopTagsRefreshListener(this));
			listView.setOnLoadMoreListener(new TopTagsLoadMoreListener(this));
			TagsArticleAdapter adapter = new TagsArticleAdapter(listView, null);
			adapter.setHeaderView(headerView);
			listView.setAdapter(adapter);
		}
	}

	public void refresh() {
		if (listView != null)
			listView.startRefreshing();
		// Clearing the flags lets loadNextPage fetch again after this reload, even after an end
		// footer was shown.
		reachedEnd = false;
		loading = false;
		page = 1;
		// Load page 1 and replace current content
		refreshTask = new TopTagsLoadTask(this,
				TopTagsLoadTask.MODE_REFRESH_MOST_RECENTLY_MODE);
		refreshTask.start();
	}

	public void reloadFirstPage() {
		reachedEnd = false;
		loading = false;
		page = 1;
		// Load page 1 and replace current content
		new TopTagsLoadTask(this, TopTagsLoadTask.MODE_REFRESH_MOST_RECENTLY_MODE)
				.start();
	}

	public void loadNextPage() {
		// When blocked, finishLoadMore closes the list's load-more state, since no task will.
		if (!reachedEnd && !loading) {
			page++;
			// Load the next page and append content
			new TopTagsLoadTask(this, TopTagsLoadTask.MODE_REFRESH_NEXT_PAGE_MODE)
					.start();
		} else if (listView != null) {
			listView.finishLoadMore();
		}
	}

	/**
	 * Holds the last task started by refresh, or null if refresh has not run; cancelling it routes
	 * to TopTagsLoadTask.onCancelled.
	 */
	public TopTagsLoadTask refreshTask;

}
