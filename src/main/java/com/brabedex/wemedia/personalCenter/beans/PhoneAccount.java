/*
 * Holds the bound mobile number; no setter is declared, so only the fill described below writes
 * it.
 */
package com.brabedex.wemedia.personalCenter.beans;

import com.brabedex.wemedia.base.beans.BaseBean;

/**
 * The mobile number bound to the account, filled by setJson from {"mobile", "uid"}.
 */
public class PhoneAccount extends BaseBean {
	private static final long serialVersionUID = 1L;
	private String mobile;

	public String getMobile() {
		return mobile;
	}
}
