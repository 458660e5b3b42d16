/*
 * WeiboUserAdapter reads this bean to draw a friend row, and WeiboUserClickListener flips its
 * flag; selected is the only field written from outside, so the pick lives on the bean rather than
 * in the row.
 */
package com.brabedex.wemedia.personalCenter.beans;

import com.brabedex.wemedia.base.beans.BaseBean;

/**
 * A Weibo friend offered for invitation. name and profile_image_url are the keys of a user in
 * Weibo's friend list; selected is the check state in the list, false until the user ticks it.
 */
public class WeiboUserBean extends BaseBean {
	private static final long serialVersionUID = 1L;
	private String name;
	private String profile_image_url;
	private boolean selected;

	public String getName() {
		return name;
	}

	public String getProfile_image_url() {
		return profile_image_url;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
