/*
 * Read-only holder of the Weibo token and nickname; each field is named after its key in the
 * social item, so renaming one breaks the fill.
 */
package com.brabedex.wemedia.personalCenter.beans;

import com.brabedex.wemedia.base.beans.BaseBean;

/**
 * The bound Sina Weibo account (social_type 1), filled by setJson from the account's social item.
 */
public class WeiboAccount extends BaseBean {
	private static final long serialVersionUID = 1L;
	private String auth_token;
	private String nickname;

	public String getAuth_token() {
		return auth_token;
	}

	public String getNickname() {
		return nickname;
	}
}
