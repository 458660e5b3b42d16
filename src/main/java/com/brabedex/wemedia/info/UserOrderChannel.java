/*
 * Represents one row of a user's channel order. The three set fields are written through setters
 * and read back, while userId and userEmail have getters only. Sorting channels by position
 * restores server order; for example, positions 0, 1 and 2 are the first three channels.
 */
package com.brabedex.wemedia.info;

/**
 * One channel of a user's channel order, as stored in the UserOrderChannels table. position is
 * the index in server order. userId and userEmail are never set, so they read 0 and null.
 */
public class UserOrderChannel {
	private int channelId;

	private String channelTitle;

	private int position;

	private int userId;

	private String userEmail;

	public int getChannelId() {
		return channelId;
	}

	public String getChannelTitle() {
		return channelTitle;
	}

	public int getPosition() {
		return position;
	}

	public String getUserEmail() {
		return userEmail;
	}

	public int getUserId() {
		return userId;
	}

	public void setChannelId(int channelId) {
		this.channelId = channelId;
	}

	public void setChannelTitle(String channelTitle) {
		this.channelTitle = channelTitle;
	}

	public void setPosition(int position) {
		this.position = position;
	}
}
