/*
 * Holds one news channel with its id, title, position and update time, plus two flags, selected
 * and dragging.
 */
package com.brabedex.wemedia.info;

public class NewsChannel {
	private int channelId;
	private String channelTitle;
	private String channelUpdateTime;
	private int position;
	// Flag: Selected Channel
	private boolean selected;
	// Flag: In Draggable Status
	private boolean isDragging = false;

	public NewsChannel() {

	}
	
	/**
	 * Sets only the id, title, position and selected flag, so channelUpdateTime stays null and
	 * isDragging stays false. The no-argument constructor leaves everything at Java defaults, so
	 * selected starts false.
	 */
	public NewsChannel(int channelId, String channelTitle, int position, boolean selected) {
		this.channelId = channelId;
		this.channelTitle = channelTitle;
		this.position = position;
		this.selected = selected;
	}

	public int getChannelId() {
		return channelId;
	}

	public String getChannelTitle() {
		return channelTitle;
	}

	public String getChannelUpdateTime() {
		return channelUpdateTime;
	}

	public int getPosition() {
		return position;
	}

	public boolean getSelected() {
		return selected;
	}

	/**
	 * Drag permission mirrors the selected flag, so setSelected(false) also makes the channel
	 * undraggable. There is no separate field for it.
	 */
	public boolean isDragEnable() {
		return getSelected();
	}

	public boolean isDragging() {
		return isDragging;
	}

	public void setChannelId(int channelId) {
		this.channelId = channelId;
	}

	public void setChannelTitle(String channelTitle) {
		this.channelTitle = channelTitle;
	}

	public void setChannelUpdateTime(String channelUpdateTime) {
		this.channelUpdateTime = channelUpdateTime;
	}

	public void setIsDragging(boolean isDragging) {
		this.isDragging = isDragging;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
