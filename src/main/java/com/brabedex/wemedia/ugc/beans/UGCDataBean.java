/*
 * Serializable payload for a share post: the target group ID, the post text and a list of media
 * entries. share() reads all three.
 */
package com.brabedex.wemedia.ugc.beans;

import com.brabedex.wemedia.base.beans.BaseBean;

import java.util.List;

public class UGCDataBean extends BaseBean {
	private static final long serialVersionUID = 1L;
	private String groupID;
	/**
	 * share() treats entries as UGCMediaFileBean and skips null ones.
	 */
	private List medias;
	private String text;

	public String getGroupID() {
		return groupID;
	}

	public List getMedias() {
		return medias;
	}

	public String getText() {
		return text;
	}

	public void setGroupID(String groupID) {
		this.groupID = groupID;
	}

	public void setMedias(List medias) {
		this.medias = medias;
	}

	public void setText(String text) {
		this.text = text;
	}
}
