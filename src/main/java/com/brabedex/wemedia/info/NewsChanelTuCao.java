/*
 * Holds one item with a title, content, a from text, three counters and an isbomb flag, all with
 * plain accessors.
 */
package com.brabedex.wemedia.info;

public class NewsChanelTuCao {
	private String title;
	private int id;
	/**
	 * Explicitly false, which is also the Java default. Because the getter is isIsbomb, bean tools
	 * name the property isbomb.
	 */
	private boolean isbomb = false;
	private String content;
	private String from;
	/**
	 * The three counters start at 0 and are stored as given. Nothing here increments them or stops
	 * negative values.
	 */
	private int commentTimes;
	private int shareTimes;
	private int likeTimes;

	public int getCommentTimes() {
		return commentTimes;
	}

	public String getContent() {
		return content;
	}

	public String getFrom() {
		return from;
	}

	public int getId() {
		return id;
	}

	public int getLikeTimes() {
		return likeTimes;
	}

	public int getShareTimes() {
		return shareTimes;
	}

	public String getTitle() {
		return title;
	}

	public boolean isIsbomb() {
		return isbomb;
	}

	public void setCommentTimes(int commentTimes) {
		this.commentTimes = commentTimes;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setIsbomb(boolean isbomb) {
		this.isbomb = isbomb;
	}

	public void setLikeTimes(int likeTimes) {
		this.likeTimes = likeTimes;
	}

	public void setShareTimes(int shareTimes) {
		this.shareTimes = shareTimes;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
