/*
 * Article record filled by BaseBean.setJson, where each field name is the JSON key it is read
 * from. The keys actionMsg, comuBrief and user become nested ActionMsgBean, GroupBriefBean and
 * UserBean objects. The images array becomes an ImageBean array through initImages. All other
 * values are kept as strings.
 */
package com.brabedex.wemedia.base.beans;

/**
 * 
 * Article Bean
 *
 */
public class ArticleBean  extends BaseBean {
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * setJson creates this by its key name actionMsg, not by the declared type.
	 */
	private ActionMsgBean actionMsg;
    
	private String articleUrl;
	
    /**
     * Filled as a GroupBriefBean because setJson maps the key comuBrief to that class.
     */
    private GroupBriefBean comuBrief;
	
	private String des;
	
	private String id;
	
	/**
	 * Built by BaseBean.initImages, with one ImageBean per array element, in the same order.
	 */
	private ImageBean[] images;
	
	private String object_type;
	
	private String publish_time;
	
	private String shareUrl;
	
	private String status;
	private String tagType;
	private String title;
	private String url;
	private UserBean user;
	
	/**
	 * Held as a string; an integer JSON value such as 1 is stored as "1".
	 */
	private String with_image;
	/**
	 * Returns the class constant, which is 1.
	 */
	public static long getSerialversionuid(){
		return serialVersionUID;
	}
	public ActionMsgBean getActionMsg() {
		return actionMsg;
	}
	public String getArticleUrl() {
		return articleUrl;
	}
	
	public GroupBriefBean getComuBrief() {
		return comuBrief;
	}
	
	public String getDes() {
		return des;
	}
	public String getId() {
		return id;
	}	
	
	public ImageBean[] getImages() {
		return images;
	}
	public String getObject_type() {
		return object_type;
	}
	public String getPublish_time() {
		return publish_time;
	}
	public String getShareUrl() {
		return shareUrl;
	}
	public String getStatus() {
		return status;
	}
	public String getTagType() {
		return tagType;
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
	public String getWith_image() {
		return with_image;
	}
	public void setActionMsg(ActionMsgBean actionMsg) {
		this.actionMsg = actionMsg;
	}
	public void setArticleUrl(String articleUrl) {
		this.articleUrl = articleUrl;
	}
	public void setComuBrief(GroupBriefBean comuBrief) {
		this.comuBrief = comuBrief;
	}
	public void setDes(String des) {
		this.des = des;
	}
	public void setId(String id) {
		this.id = id;
	}
	
	public void setImages(ImageBean[] images) {
		this.images = images;
	}
	public void setObject_type(String object_type) {
		this.object_type = object_type;
	}
	public void setPublish_time(String publish_time) {
		this.publish_time = publish_time;
	}
	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public void setTagType(String tagType) {
		this.tagType = tagType;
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
	public void setWith_image(String with_image) {
		this.with_image = with_image;
	}
	
	

	
	
}
