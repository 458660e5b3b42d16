/*
 * Holds one e-mail string with a getter and a setter; BaseBean supplies the rest, and the field
 * name is the key the value is read from.
 */
package com.brabedex.wemedia.personalCenter.beans;

import com.brabedex.wemedia.base.beans.BaseBean;

/**
 * The e-mail address bound to the account, filled by setJson from {"email", "uid"}.
 */
public class EmailAccount extends BaseBean {
	private static final long serialVersionUID = 1L;
	private String email;

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}
}
