/*
 * Callback for requesting more items, called by the footer retry click.
 */
package com.brabedex.wemedia.view;

/**
 * 加载更多的接口
 *
 */
public interface OnLoadMoreListener {
    public void onLoadMore();
}
