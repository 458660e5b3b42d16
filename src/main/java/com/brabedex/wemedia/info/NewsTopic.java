/*
 * Holds one topic together with the channel and the topic class it belongs to, each given as an id
 * plus a title. It also carries the topic's display text, a push time and a total. Each field has
 * a plain getter and setter, and nothing is derived or validated.
 */
package com.brabedex.wemedia.info;

public class NewsTopic {
	/**
	 * The channel id and title are copied into each topic as plain values rather than linked to a
	 * NewsChannel object, so renaming a channel does not update topics already built.
	 */
	private int channelId;
	private String channelTitle;
	private int topicId;
	private String topicTitle;
	private int topicClassId;
	private String topicBanner;
	private String topicDescription;
	/**
	 * Stored as given and never derived here from any list of items, so it can differ from the
	 * number of items a caller actually holds.
	 */
	private int topicTotal;
	private String topicClassTitle;
	private String topicAuthor;
	private String topicAccount;
	/**
	 * Kept as text with no format enforced, like the other time fields in this package.
	 */
	private String topicPushTime;

	public int getChannelId() {
		return channelId;
	}

	public String getChannelTitle() {
		return channelTitle;
	}

	public String getTopicAccount() {
		return topicAccount;
	}

	public String getTopicAuthor() {
		return topicAuthor;
	}

	public String getTopicBanner() {
		return topicBanner;
	}

	public int getTopicClassId() {
		return topicClassId;
	}

	public String getTopicClassTitle() {
		return topicClassTitle;
	}

	public String getTopicDescription() {
		return topicDescription;
	}

	public int getTopicId() {
		return topicId;
	}

	public String getTopicPushTime() {
		return topicPushTime;
	}

	public String getTopicTitle() {
		return topicTitle;
	}

	public int getTopicTotal() {
		return topicTotal;
	}

	public void setChannelId(int channelId) {
		this.channelId = channelId;
	}

	public void setChannelTitle(String channelTitle) {
		this.channelTitle = channelTitle;
	}

	public void setTopicAccount(String topicAccount) {
		this.topicAccount = topicAccount;
	}

	public void setTopicAuthor(String topicAuthor) {
		this.topicAuthor = topicAuthor;
	}

	public void setTopicBanner(String topicBanner) {
		this.topicBanner = topicBanner;
	}

	public void setTopicClassId(int topicClassId) {
		this.topicClassId = topicClassId;
	}

	public void setTopicClassTitle(String topicClassTitle) {
		this.topicClassTitle = topicClassTitle;
	}

	public void setTopicDescription(String topicDescription) {
		this.topicDescription = topicDescription;
	}

	public void setTopicId(int topicId) {
		this.topicId = topicId;
	}

	public void setTopicPushTime(String topicPushTime) {
		this.topicPushTime = topicPushTime;
	}

	public void setTopicTitle(String topicTitle) {
		this.topicTitle = topicTitle;
	}

	public void setTopicTotal(int topicTotal) {
		this.topicTotal = topicTotal;
	}
}
