package com.brabedex.wemedia.personalCenter.beans;

/**
 * Adds only collect_time to what PersonalDynamicBean already holds.
 */
public class PersonalCollectBean extends PersonalDynamicBean {

	private static final long serialVersionUID = 1L;

	private String collect_time;
	public String getCollect_time() {
		return collect_time;
	}

	public void setCollect_time(String collect_time) {
		this.collect_time = collect_time;
	}
	
}
