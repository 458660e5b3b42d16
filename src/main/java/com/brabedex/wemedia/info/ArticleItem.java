/*
 * Holds one article feed item, with its user, group, images and action details attached as other
 * bean types, and extends BaseBean. Every field is public and also has a getter and setter, so
 * callers may use either route and both see the same value. The setters store what they are given
 * as is, with no copying or checks.
 */
package com.brabedex.wemedia.info;

import com.brabedex.wemedia.base.beans.ActionMsgBean;
import com.brabedex.wemedia.base.beans.BaseBean;
import com.brabedex.wemedia.base.beans.GroupBriefBean;
import com.brabedex.wemedia.base.beans.ImageBean;
import com.brabedex.wemedia.base.beans.UserBean;

public class ArticleItem extends BaseBean {
	/**
	 * Starts as an empty string, so getTitle returns "" rather than null when no title was set.
	 * addTime works the same way, while the other text fields start as null.
	 */
	public String 			title = "";
	public String 			content;
	public String			url;
	public String			id;
	public UserBean       	user;
	/**
	 * Held as a string, not a boolean, so its values are whatever the caller puts in.
	 */
	public String			withImage;
	public String         	addTime = "";
	public String         	publish_time;
	public String 			shareUrl;
	/**
	 * Defaults to false until setHas_fav is called.
	 */
	public boolean		  	has_fav;
	public String			articleUrl;
	public GroupBriefBean 	comuBrief;
	/**
	 * setImages keeps the caller's array reference, so later changes to that array show through
	 * getImages. The field stays null until it is set.
	 */
	public ImageBean[] 	images;
	public ActionMsgBean 	actionMsg;
	public ActionMsgBean getActionMsg() {
		return actionMsg;
	}
	public String getAddTime() {
		return addTime;
	}
	public String getArticleUrl() {
		return articleUrl;
	}
	public GroupBriefBean getComuBrief() {
		return comuBrief;
	}
	public String getContent() {
		return content;
	}
	public boolean getHas_fav() {
		return has_fav;
	}
	public String getId() {
		return id;
	}
	public ImageBean[] getImages() {
		return images;
	}
	public String getPublish_time() {
		return publish_time;
	}
	public String getShareUrl() {
		return shareUrl;
	}
	public String getTitle() {
		return title;
	}
	public String getUrl() {
		return url;
	}
	public UserBean getUser() {
		return user;
	}
	public String getWithImage() {
		return withImage;
	}
	public void setActionMsg(ActionMsgBean actionMsg) {
		this.actionMsg = actionMsg;
	}
	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}
	public void setArticleUrl(String articleUrl) {
		this.articleUrl = articleUrl;
	}
	public void setComuBrief(GroupBriefBean comuBrief) {
		this.comuBrief = comuBrief;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setHas_fav(boolean has_fav) {
		this.has_fav = has_fav;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setImages(ImageBean[] images) {
		this.images = images;
	}
	public void setPublish_time(String publish_time) {
		this.publish_time = publish_time;
	}
	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public void setUser(UserBean user) {
		this.user = user;
	}
	public void setWithImage(String withImage) {
		this.withImage = withImage;
	}
}
