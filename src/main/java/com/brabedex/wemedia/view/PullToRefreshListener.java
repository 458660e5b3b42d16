/*
 * Pair of callbacks: one to start a refresh, one when loading finishes.
 */
package com.brabedex.wemedia.view;

/**
* 刷新数据的接口
*/
public interface PullToRefreshListener {
	public void onRefresh();
	
	public void onLoadComplete();
}
