/*
 * Mutable record of the signed-in account's identity, profile and activity counts. Fields are read
 * and written one by one through plain getters and setters, with no validation.
 */
package com.brabedex.wemedia.info;

/**
 * The signed-in account kept in AppConfig.account. user is the e-mail address; verified is set
 * once the server has confirmed the account.
 */
public class MyAccount {
	/**
	 * Stays 0 until setId is called.
	 */
	private int id;

	private String user;

	private String password;

	private String nickname;

	private String avatar;

	/**
	 * Defaults to false, so a new account counts as unconfirmed until setVerified(true) is called.
	 */
	private boolean verified;

	/**
	 * careCount, collectCount and commentCount all stay 0 until they are set.
	 */
	private int careCount;

	private int collectCount;

	private int commentCount;

	public String getAvatar() {
		return avatar;
	}

	public int getCareCount() {
		return careCount;
	}

	public int getCollectCount() {
		return collectCount;
	}

	public int getCommentCount() {
		return commentCount;
	}

	public int getId() {
		return id;
	}

	public String getNickname() {
		return nickname;
	}

	public String getPassword() {
		return password;
	}

	public String getUser() {
		return user;
	}

	public boolean getVerified() {
		return verified;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setCareCount(int careCount) {
		this.careCount = careCount;
	}

	public void setCollectCount(int collectCount) {
		this.collectCount = collectCount;
	}

	public void setCommentCount(int commentCount) {
		this.commentCount = commentCount;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public void setVerified(boolean verified) {
		this.verified = verified;
	}
}
