package com.brabedex.wemedia.info;

/**
 * Holds one article together with details of the media source it belongs to, in one flat object:
 * the media fields describe the source and the paper fields describe the article. Each field has a
 * getter and setter, and nothing is derived or checked. Times are kept as strings and ids and
 * counts as ints, so an unset id reads as 0 rather than null.
 */
public class MediaArticle {
	// 所属 Media ID
	private int mediaId;
	// 所属 Media 的目录标题
	private String mediaTitle;
	// 所属 Media 的当前的作者
	private String mediaAuthor;
	// 所属 Media 的当前的头像
	private String mediaAvatar;
	// Media 平台 简介
	private String mediaDescription;
	// Media 平台 索引文字
	private String mediaAccount;
	// Paper ID
	private int paperId;
	// Paper Image
	private String paperImage;
	/**
	 * Kept alongside the single paperImage string. setMediaImage stores the caller's array
	 * reference, so later changes to that array show through getMediaImage.
	 */
	private MediaImage[] mediaImage;
	// Paper Title
	private String paperTitle;
	// Paper URL
	private String paperUrl;
	// 最后更新时间
	private String paperUpdateTime;
	// Paper Insertion 时间
	private String paperInsertTime;
	// Paper 初始内容
	private String content;
	// Paper Carefully Selected 标志 (精选标志)
	private boolean paperIsCarefullySelected = false;
	// Paper ranking Number
	private int rankNumber;
	// 微信源
	private int sourceNumber;
	// Paper is Offline
	private boolean isOffLine;

	public String getContent() {
		return content;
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

	public MediaImage[] getMediaImage() {
		return mediaImage;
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

	public String getPaperInsertTime() {
		return paperInsertTime;
	}

	/**
	 * The flag is explicitly initialised to false, which is also the Java default, so a new object
	 * reads as not selected until the setter is called.
	 */
	public boolean getPaperIsCarefullySelected() {
		return paperIsCarefullySelected;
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

	/**
	 * rankNumber and sourceNumber both start at 0. Nothing here bounds them, so negative values
	 * pass through unchanged.
	 */
	public int getRankNumber() {
		return rankNumber;
	}

	public int getSourceNumber() {
		return sourceNumber;
	}

	/**
	 * With the accessors named isOffLine and setOffLine, bean tools that derive names from
	 * accessors see the property as offLine, not isOffLine.
	 */
	public boolean isOffLine() {
		return isOffLine;
	}

	public void setContent(String content) {
		this.content = content;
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

	public void setMediaImage(MediaImage[] mediaImage) {
		this.mediaImage = mediaImage;
	}

	public void setMediaTitle(String mediaTitle) {
		this.mediaTitle = mediaTitle;
	}

	public void setOffLine(boolean isOffLine) {
		this.isOffLine = isOffLine;
	}

	public void setPaperId(int paperId) {
		this.paperId = paperId;
	}

	public void setPaperImage(String paperImage) {
		this.paperImage = paperImage;
	}

	public void setPaperInsertTime(String paperInsertTime) {
		this.paperInsertTime = paperInsertTime;
	}

	public void setPaperIsCarefullySelected(boolean paperIsCarefullySelected) {
		this.paperIsCarefullySelected = paperIsCarefullySelected;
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

	public void setRankNumber(int rankNumber) {
		this.rankNumber = rankNumber;
	}

	public void setSourceNumber(int sourceNumber) {
		this.sourceNumber = sourceNumber;
	}
}
