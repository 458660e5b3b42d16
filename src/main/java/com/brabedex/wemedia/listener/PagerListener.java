/*
 * Callback told which page offset a pager has selected.
 */
package com.brabedex.wemedia.listener;

public interface PagerListener {

	public void onPageSelected(int offset);

	/** 页面变动后调用(重新选择到子页面后调用) */
	public void onReset();
	
}
