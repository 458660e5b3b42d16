/*
 * Carries one label group. The setters store the id, name and account array as given, but only the
 * name and the array can be read back, since labelId has no getter.
 */
package com.brabedex.wemedia.info;

/**
 * A labelled group of media accounts: label_id, label_name and the accounts of its "list".
 */
public class SpecialMediaPeople {
	private int labelId;

	private String labelName;

	/**
	 * Held by reference, not copied: a caller that changes the array after setMediaPeoples changes
	 * this group's accounts too.
	 */
	private MediaPeople[] mediaPeoples;

	public String getLabelName() {
		return labelName;
	}

	public MediaPeople[] getMediaPeoples() {
		return mediaPeoples;
	}

	public void setLabelId(int labelId) {
		this.labelId = labelId;
	}

	public void setLabelName(String labelName) {
		this.labelName = labelName;
	}

	public void setMediaPeoples(MediaPeople[] mediaPeoples) {
		this.mediaPeoples = mediaPeoples;
	}
}
