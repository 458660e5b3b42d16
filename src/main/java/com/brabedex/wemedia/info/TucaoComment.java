/*
 * Holds one tucao comment as four independent fields that are set and read through plain
 * accessors. Any field that was never set reads as 0 or null, so display code must allow for a
 * missing nickname or avatar.
 */
package com.brabedex.wemedia.info;

/**
 * A comment on a tucao (rant) item: id, comment_content, nickname and user_avatar.
 */
public class TucaoComment {
	private int id;

	private String nickName;

	private String commentContent;

	private String userAvatar;

	public String getCommentContent() {
		return commentContent;
	}

	public int getId() {
		return id;
	}

	public String getNickName() {
		return nickName;
	}

	public String getUserAvatar() {
		return userAvatar;
	}

	public void setCommentContent(String commentContent) {
		this.commentContent = commentContent;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setUserAvatar(String userAvatar) {
		this.userAvatar = userAvatar;
	}
}
