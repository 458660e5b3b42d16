/*
 * Per-page callbacks carrying both pager offset and page number for selection, success and
 * failure.
 */
package com.brabedex.wemedia.listener;

public interface PagingListener {

	/** 在页面选中时回调 */
	public void onPageChanged(int offset, int page);

	/** 请求成功 */
	public void onPageLoaded(int offset, int page);

	/** 请求出错 */
	public void onPageError(int offset, int page);

}
