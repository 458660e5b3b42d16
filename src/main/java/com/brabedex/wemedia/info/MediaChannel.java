/*
 * Describes one media channel by its id, title, position and two time strings, with plain
 * accessors and no logic.
 */
package com.brabedex.wemedia.info;

public class MediaChannel {
	private int id;

	private String title;

	private String updateTime;

	private String insertTime;

	/**
	 * Starts at 0 and is returned exactly as set. Nothing here keeps positions unique or
	 * contiguous across channels.
	 */
	private int position;

	public int getId() {
		return id;
	}

	public String getInsertTime() {
		return insertTime;
	}

	public int getPosition() {
		return position;
	}

	public String getTitle() {
		return title;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setInsertTime(String insertTime) {
		this.insertTime = insertTime;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}
}
