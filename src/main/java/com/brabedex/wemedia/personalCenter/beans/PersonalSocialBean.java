package com.brabedex.wemedia.personalCenter.beans;

/**
 * Adds type and action_time to PersonalDynamicBean, and both stay null until set.
 */
public class PersonalSocialBean extends PersonalDynamicBean {

	private static final long serialVersionUID = 1L;

	private String type;
	private String action_time;
	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getAction_time() {
		return action_time;
	}

	public void setAction_time(String action_time) {
		this.action_time = action_time;
	}

	
}
