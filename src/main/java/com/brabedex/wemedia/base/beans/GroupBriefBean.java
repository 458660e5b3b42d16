/*
 * Brief record with commId, title and type strings. BaseBean.setJson creates it for any JSON key
 * named comuBrief and fills it from keys of the same names.
 */
package com.brabedex.wemedia.base.beans;

public class GroupBriefBean extends BaseBean {

	private String commId;
	private String title;
	private String type;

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
