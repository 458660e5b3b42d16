/*
 * A holder for one page's data, filled once by the constructor. getId and getTabId return the same
 * id, and getIndex and getPosition the same index. The loaded flag is the only field that changes
 * afterwards, and TabPagerAdapter.setPageLoaded writes it by page index.
 */
package com.brabedex.common.slidingtabbar;

import android.view.View;

/**
 * One page of a TTViewPager: its id (channel, media type or object id), the tab title, the view
 * shown as the page, its index in the pager, and a free string (a filter type or a description).
 */
public class TabInfo {
	private int id;
	private String title;
	private View contentView;
	private int index;
	private boolean selected;
	private boolean loaded;
	private String type;

	public TabInfo(int id, String title, View contentView, int index,
			boolean selected, boolean loaded, String type) {
		this.id = id;
		this.title = title;
		this.contentView = contentView;
		this.index = index;
		this.selected = selected;
		this.loaded = loaded;
		this.type = type;
	}

	public int getId() {
		return id;
	}

	public int getTabId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public View getContentView() {
		return contentView;
	}

	public int getIndex() {
		return index;
	}

	public int getPosition() {
		return index;
	}

	public String getType() {
		return type;
	}

	public void setLoaded(boolean loaded) {
		this.loaded = loaded;
	}
}
