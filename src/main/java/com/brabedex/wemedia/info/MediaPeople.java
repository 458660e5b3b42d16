/*
 * Describes one media account: its id, profile text, images, counts and times. Each field is
 * reachable through a getter and setter, with no checks. Counts and times are stored exactly as
 * passed in, and nothing here computes them.
 */
package com.brabedex.wemedia.info;

public class MediaPeople {

	private int id;
	
	private String title;
	
	private String author;
	
	private String avatar;
	
	/**
	 * Held as a string, while articleNumber is an int, so the two counts cannot be compared
	 * without parsing.
	 */
	private String paperNumber;
	// Media 平台 简介
	private String description;
	// Media 平台 索引文字
	private String account;
	// 平台 在Logo滚动条处需要显示的Banner
	private String banner;
	
	/**
	 * Like insertTime, stored as raw text with no format enforced.
	 */
	private String pushTime;
	
	/**
	 * Starts at 0 until set.
	 */
	private int rankNumber;
	
	private int articleNumber;

	private String sinaAccount;
	
	private String insertTime;

	public String getAccount() {
		return account;
	}

	public int getArticleNumber() {
		return articleNumber;
	}

	public String getAuthor() {
		return author;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getBanner() {
		return banner;
	}

	public String getDescription() {
		return description;
	}

	public int getId() {
		return id;
	}

	public String getInsertTime() {
		return insertTime;
	}

	public String getPaperNumber() {
		return paperNumber;
	}

	public String getPushTime() {
		return pushTime;
	}

	public int getRankNumber() {
		return rankNumber;
	}

	public String getSinaAccount() {
		return sinaAccount;
	}

	public String getTitle() {
		return title;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	/**
	 * Writes the same articleNumber field as setArticleNumber below. Either name sets the value
	 * that getArticleNumber returns, and the last call wins.
	 */
	public void setAritcleNumber(int articleNumber) {
		this.articleNumber = articleNumber;
	}
	
	public void setArticleNumber(int articleNumber) {
		this.articleNumber = articleNumber;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setBanner(String banner) {
		this.banner = banner;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setInsertTime(String insertTime) {
		this.insertTime = insertTime;
	}

	public void setPaperNumber(String paperNumber) {
		this.paperNumber = paperNumber;
	}

	public void setPushTime(String pushTime) {
		this.pushTime = pushTime;
	}

	public void setRankNumber(int rankNumber) {
		this.rankNumber = rankNumber;
	}

	public void setSinaAccount(String sinaAccount) {
		this.sinaAccount = sinaAccount;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
