/*
 * Holds one notification. Its fields are public and also have getters and setters, so direct
 * access and the accessors read the same value.
 */
package com.brabedex.wemedia.info;

public class NotificationInfo {
	public int id;
	public String sourceType;
	public String addTime;
	public String content;
	/**
	 * An int rather than a boolean, and nothing here limits it to 0 or 1.
	 */
	public int isRead;
	
	public String getAddTime() {
		return addTime;
	}
	public String getContent() {
		return content;
	}
	public int getId() {
		return id;
	}
	public int getIsRead() {
		return isRead;
	}
	public String getSourceType() {
		return sourceType;
	}
	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setIsRead(int isRead) {
		this.isRead = isRead;
	}
	public void setSourceType(String sourceType) {
		this.sourceType = sourceType;
	}
}
