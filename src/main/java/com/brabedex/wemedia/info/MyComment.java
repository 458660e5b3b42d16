/*
 * Holds one comment record flattened together with the article it belongs to and that article's
 * media source. The comment part matches Comment, except that it has no liked flag, only a
 * likeTimes count. The article part repeats the paper fields of MediaArticle, and the source part
 * repeats its media fields. Each field has a plain getter and setter, and no field is derived from
 * another.
 */
package com.brabedex.wemedia.info;

public class MyComment {
	private int id;
	/**
	 * The comment's time and the article's paperUpdateTime are separate strings, and neither is
	 * parsed.
	 */
	private String time;
	private String content;
	private int likeTimes;
	private String userNickname;
	private String userAvatar;
	private String paperTitle;
	/**
	 * Only a single image string is kept for the article, with no image array as in MediaArticle.
	 */
	private String paperImage;
	private String paperUrl;
	private String paperUpdateTime;
	/**
	 * paperId and mediaId are ints that read 0 when unset, so a zero id cannot be told apart from
	 * a missing one here.
	 */
	private int paperId;

	private int mediaId;
	private String mediaAuthor;
	private String mediaTitle;
	private String mediaAvatar;
	private String mediaAccount;
	private String mediaDescription;

	public String getContent() {
		return content;
	}

	public int getId() {
		return id;
	}

	public int getLikeTimes() {
		return likeTimes;
	}

	public String getMediaAccount() {
		return mediaAccount;
	}

	public String getMediaAuthor() {
		return mediaAuthor;
	}

	public String getMediaAvatar() {
		return mediaAvatar;
	}

	public String getMediaDescription() {
		return mediaDescription;
	}

	public int getMediaId() {
		return mediaId;
	}

	public String getMediaTitle() {
		return mediaTitle;
	}

	public int getPaperId() {
		return paperId;
	}

	public String getPaperImage() {
		return paperImage;
	}

	public String getPaperTitle() {
		return paperTitle;
	}

	public String getPaperUpdateTime() {
		return paperUpdateTime;
	}

	public String getPaperUrl() {
		return paperUrl;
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

	public void setLikeTimes(int likeTimes) {
		this.likeTimes = likeTimes;
	}

	public void setMediaAccount(String mediaAccount) {
		this.mediaAccount = mediaAccount;
	}

	public void setMediaAuthor(String mediaAuthor) {
		this.mediaAuthor = mediaAuthor;
	}

	public void setMediaAvatar(String mediaAvatar) {
		this.mediaAvatar = mediaAvatar;
	}

	public void setMediaDescription(String mediaDescription) {
		this.mediaDescription = mediaDescription;
	}

	public void setMediaId(int mediaId) {
		this.mediaId = mediaId;
	}

	public void setMediaTitle(String mediaTitle) {
		this.mediaTitle = mediaTitle;
	}

	public void setPaperId(int paperId) {
		this.paperId = paperId;
	}

	public void setPaperImage(String paperImage) {
		this.paperImage = paperImage;
	}

	public void setPaperTitle(String paperTitle) {
		this.paperTitle = paperTitle;
	}

	public void setPaperUpdateTime(String paperUpdateTime) {
		this.paperUpdateTime = paperUpdateTime;
	}

	public void setPaperUrl(String paperUrl) {
		this.paperUrl = paperUrl;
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
