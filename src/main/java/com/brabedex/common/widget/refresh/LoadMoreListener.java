/*
 * The implementation must end each load with onLoadComplete or one of its aliases, or no further
 * load-more starts.
 */
package com.brabedex.common.widget.refresh;

/**
 * 加载更多的接口。BaseRefreshListView calls it when the footer comes into view or is tapped,
 * while load-more is enabled and no load is running.
 */
public interface LoadMoreListener {
	public void onLoadMore();
}
