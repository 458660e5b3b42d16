/*
 * Holds one recommended app entry as plain mutable fields, with a getter and setter for each and
 * no logic beyond storing and returning values. Every field starts at its Java default, so an
 * unset id or recommend reads as 0 and an unset text field reads as null. The version and both
 * times are kept as strings, so nothing here parses them or checks their format.
 */
package com.brabedex.wemedia.info;

public class AppRecommend {
	
	private int id;
	private String title;
	private String summary;
	private String officeUrl;
	private String universalUrl;
	private String icon;
	private String version;
	private String platform;
	/**
	 * Stored as text, not as a date type, so comparing or sorting by this time needs parsing
	 * elsewhere.
	 */
	private String updatedTime;
	private String showTime;
	/**
	 * Kept as an int rather than a boolean, and nothing here limits it to 0 or 1, so getRecommend
	 * returns whatever integer was set.
	 */
	private int recommend;
	private String author;
	private String image;
	private String content;
	
	public String getAuthor() {
		return author;
	}
	public String getContent() {
		return content;
	}
	public String getIcon() {
		return icon;
	}
	public int getId() {
		return id;
	}
	public String getImage() {
		return image;
	}
	public String getOfficeUrl() {
		return officeUrl;
	}
	public String getPlatform() {
		return platform;
	}
	public int getRecommend() {
		return recommend;
	}
	public String getShowTime() {
		return showTime;
	}
	public String getSummary() {
		return summary;
	}
	public String getTitle() {
		return title;
	}
	public String getUniversalUrl() {
		return universalUrl;
	}
	public String getUpdatedTime() {
		return updatedTime;
	}
	public String getVersion() {
		return version;
	}
	public void setAuthor(String author) {
		this.author = author;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setIcon(String icon) {
		this.icon = icon;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setImage(String image) {
		this.image = image;
	}
	public void setOfficeUrl(String officeUrl) {
		this.officeUrl = officeUrl;
	}
	public void setPlatform(String platform) {
		this.platform = platform;
	}
	public void setRecommend(int recommend) {
		this.recommend = recommend;
	}
	public void setShowTime(String showTime) {
		this.showTime = showTime;
	}
	public void setSummary(String summary) {
		this.summary = summary;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setUniversalUrl(String universalUrl) {
		this.universalUrl = universalUrl;
	}
	public void setUpdatedTime(String updatedTime) {
		this.updatedTime = updatedTime;
	}
	public void setVersion(String version) {
		this.version = version;
	}
}
