/*
 * Keeps the paging state for an article's comment list and starts a CommentsLoadTask for each
 * page. The constructor installs an empty adapter with the header view and hooks up the
 * pull-to-refresh and load-more listeners. refresh and reloadFirstPage restart at page 1, and
 * loadMore moves on one page. The tasks write back page, isRefreshing and isLoadingMore, so these
 * fields are shared between this class and its tasks.
 */
package com.brabedex.wemedia.loader;

import android.content.Context;
import android.view.View;

import com.brabedex.common.util.DimenUtil;
import com.brabedex.wemedia.adapter.CommentsAdapter;
import com.brabedex.wemedia.listener.PagerListener;
import com.brabedex.wemedia.view.TTCommentsListView;

public class CommentsLoader {
	private final String tag = "GetCommentsUtil";
	int dividerHeight;
	int headerPadding;
	int paddingLeft;
	int backgroundColor = 0xffef1e1e;

	TTCommentsListView listView;
	private Context context;

	int page;
	int articleId;
	PagerListener articleInfo;
	boolean isRefreshing;
	boolean isLoadingMore;

	private View headerView;

	public CommentsLoader(TTCommentsListView mTTListView,
			View mTABottomHeaderView, int mArticleId,
			PagerListener mArticleInfo) {
		listView = mTTListView;
		headerView = mTABottomHeaderView;
		this.articleId = mArticleId;
		this.articleInfo = mArticleInfo;
		// Stays 0 until a first-page load sets it to 1.
		page = 0;

		if (listView != null) {
			CommentsAdapter adapter = new CommentsAdapter(mTTListView, null,
					articleInfo);
			adapter.setHeaderView(headerView);
			listView.setAdapter(adapter);
			context = listView.getContext();
			listView.setOnRefreshListener(new CommentsRefreshListener(this));

			listView.setOnLoadMoreListener(new CommentsLoadMoreListener(this));
		}
		isRefreshing = false;
		isLoadingMore = false;
		// Converts dp sizes to pixels for setLine, using the context taken from the list view.
		dividerHeight = DimenUtil.dpToPx(context, 1.0);
		headerPadding = DimenUtil.dpToPx(context, 30.0);
		paddingLeft = DimenUtil.dpToPx(context, 0.0);
	}

	public void refresh() {
		if (listView != null)
			listView.showRefreshing();
		isRefreshing = false;
		isLoadingMore = false;
		page = 1;
		new CommentsLoadTask(this,CommentsLoadTask.LOAD_FIRST_PAGE).start();
	}

	/**
	 * CommentsRefreshListener calls this, so unlike refresh it does not call showRefreshing
	 * itself.
	 */
	public void reloadFirstPage() {
		isRefreshing = false;
		isLoadingMore = false;
		page = 1;
		new CommentsLoadTask(this,CommentsLoadTask.LOAD_FIRST_PAGE).start();

	}

	public void loadMore() {
		// Either flag blocks a new page: isLoadingMore while a page is in flight, and isRefreshing
		// once a short page has ended the list.
		if (isRefreshing || isLoadingMore) {
			if (listView != null) {
				listView.stopLoadMore();
			}
		} else {
			isLoadingMore = true;
			page++;
			new CommentsLoadTask(this,CommentsLoadTask.LOAD_MORE_PAGE).start();
		}

	}

}
