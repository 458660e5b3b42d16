/*
 * Brief record with commId, title and type strings, filled by BaseBean.setJson from keys of the
 * same names. BaseBean maps the comuBrief key to GroupBriefBean, not to this class.
 */
package com.brabedex.wemedia.base.beans;

/**
 * ComuBrief
 */
public class ComuBriefBean extends BaseBean {

	private static final long serialVersionUID = 1L;

	private String commId;
	private String title;
	private String type;
	/**
	 * Returns the class constant, which is 1.
	 */
	public static long getSerialversionuid(){
		return serialVersionUID;
	}
	public String getCommId() {
		return commId;
	}
	public String getTitle() {
		return title;
	}
	public String getType() {
		return type;
	}
	public void setCommId(String commId) {
		this.commId = commId;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setType(String type) {
		this.type = type;
	}




}
