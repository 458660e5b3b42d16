/*
 * Holds one comment as shown to a reader: the author's nickname and avatar, the text, the time and
 * the like state. It has a getter and setter for each field and no logic.
 */
package com.brabedex.wemedia.info;

public class Comment {
	private int id;
	private String userAvatar;
	private String time;
	private String content;
	private String userNickname;
	private int likeTimes;
	private boolean isLiked;

	public String getContent() {
		return content;
	}

	public int getId() {
		return id;
	}

	/**
	 * The accessors are named getIsLiked and setIsLiked. The flag defaults to false and likeTimes
	 * defaults to 0, and nothing here keeps the two consistent.
	 */
	public boolean getIsLiked() {
		return isLiked;
	}

	public int getLikeTimes() {
		return likeTimes;
	}

	public String getTime() {
		return time;
	}

	public String getUserAvatar() {
		return userAvatar;
	}

	public String getUserNickname() {
		return userNickname;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setIsLiked(boolean isLiked) {
		this.isLiked = isLiked;
	}

	public void setLikeTimes(int likeTimes) {
		this.likeTimes = likeTimes;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setUserAvatar(String userAvatar) {
		this.userAvatar = userAvatar;
	}

	public void setUserNickname(String userNickname) {
		this.userNickname = userNickname;
	}
}
