/*
 * The list stays in its refreshing state until stopRefresh or one of its aliases is called.
 */
package com.brabedex.common.widget.refresh;

/**
 * 下拉刷新的接口。BaseRefreshListView calls it once when a pull is released past the threshold.
 */
public interface OnRefreshListener {
	public void onRefresh();
}
