/*
 * Author record used by CommentDataBean.user: an icon, a display name and a user id. All three are
 * read-only except the name, which setName can replace after parsing.
 */
package com.brabedex.wemedia.base.beans;

/**
 * 用户信息。BaseBean.setJson builds one for the keys user, to_user and friend and fills the fields
 * by name, so the names are the JSON keys.
 */
public class UserBean extends BaseBean {

	/**
	 * 序列号
	 */
	private static final long serialVersionUID = 1L;
	private String icon;
	private String name;
	private String userId;

	public String getIcon() {
		return icon;
	}

	public String getName() {
		return name;
	}

	public String getUserId() {
		return userId;
	}

	public void setName(String name) {
		this.name = name;
	}

}
