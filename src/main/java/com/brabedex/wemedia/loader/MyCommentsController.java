/*
 * Connects a comments list view to paged loading. The constructor gives the list an adapter that
 * holds the header view. It also routes the list's pull-to-refresh gesture to reloadFirstPage and
 * its load-more gesture to loadNextPage. Each load starts a new LoadCommentsTask that is given
 * this controller. Before starting another task, loadNextPage checks the package-private fields
 * page, reachedEnd and loading.
 */
package com.brabedex.wemedia.loader;

import android.content.Context;
import android.view.View;

import com.brabedex.common.util.DimenUtil;
import com.brabedex.wemedia.adapter.MyCommentAdapter;
import com.brabedex.wemedia.view.TTMyCommentsListView;

public class MyCommentsController {
	int page;
	int userId;
	TTMyCommentsListView listView;
	private View headerView;
	private final String logTag = "GetUserCareMediasUtil";
	int margin;
	int dividerWidth;
	int headerHeight;
	int textColor = 0xff333333;
	private Context context;

	public MyCommentsController(TTMyCommentsListView listView,
			View headerView, int userId) {
		super();
		this.headerView = headerView;
		this.userId = userId;
		page = 0;
		this.listView = listView;
		if (this.listView != null) {
			this.context = listView.getContext();
			MyCommentAdapter adapter = new MyCommentAdapter(listView, null);
			adapter.setHeaderView(headerView);
			listView.setAdapter(adapter);
			listView.setOnRefreshListener(new MyCommentsRefreshListener(this));
			listView.setOnLoadMoreListener(new MyCommentsLoadMoreListener(this));
		}

		// Converts dp sizes to pixels using the list's context: a 1 dp divider, a 33 dp header
		// height and a 0 dp margin (which is 0 px at any density).
		dividerWidth = DimenUtil.dpToPx(this.context, 1.0);
		headerHeight = DimenUtil.dpToPx(this.context, 33.0);
		margin = DimenUtil.dpToPx(this.context, 0.0);
	}

	boolean reachedEnd = false;
	boolean loading = false;

	public void refresh() {
		if (listView != null)
			listView.startRefreshing();
		// Clearing both flags lets loadNextPage run again after this reload, even if an earlier
		// page marked the end.
		reachedEnd = false;
		loading = false;
		// With page set to 1, the first loadNextPage after this asks for page 2.
		page = 1;
		// Load page 1 and replace current content
		new LoadCommentsTask(this, 0).start();
	}

	/**
	 * Same reset as refresh, but without startRefreshing; the refresh listener calls this one.
	 */
	public void reloadFirstPage() {
		reachedEnd = false;
		loading = false;
		page = 1;
		new LoadCommentsTask(this, 0)
				.start();
	}

	public void loadNextPage() {
		// Allows no load while another is running and none after the end. When blocked,
		// finishLoadMore closes the list's load-more state, because no task will do it.
		if (!reachedEnd && !loading) {
			page++;
			new LoadCommentsTask(this, 1).start();
		} else if (listView != null) {
			listView.finishLoadMore();
		}
	}
}
