/*
 * Broad home-list record whose fields span several object kinds: articles, communities, topics and
 * media with play_url and length. BaseBean.setJson fills it by field name. It builds nested
 * objects for actionMsg, community, comuBrief, user and images, and stores integers as strings. A
 * key that a given JSON object lacks leaves that field at its default: null for objects, or false
 * for has_fav.
 */
package com.brabedex.wemedia.base.beans;

import com.brabedex.wemedia.group.beans.GroupInfoBean;

public class HomeTopBean  extends BaseBean{
	private static final long serialVersionUID = 1L;

		/**
		 * Created as an ActionMsgBean because setJson recognises the key actionMsg.
		 */
		private ActionMsgBean actionMsg;
	    
		private String articleUrl;
		
		/**
		 * Integer counts arrive as strings, so 15 becomes "15". Callers must parse this before
		 * doing any arithmetic.
		 */
		private String article_num;
		
		/**
		 * Built as a GroupInfoBean through setJson's community branch, which also parses that
		 * object's own nested keys.
		 */
		private GroupInfoBean community;
		
		private String community_type;
		/**
		 * Filled by setJson directly from the key comuBrief. Its setter is named
		 * setGroupBriefBean, which parsing never calls.
		 */
		private GroupBriefBean comuBrief;
		private String content;
		private String des;
		/**
		 * Only a JSON boolean reaches this field as a value; when the key is missing or null, it
		 * stays false.
		 */
		private boolean has_fav;
		private String icon_url;
		
		private String id;
		
		/**
		 * Built by BaseBean.initImages. Note that getJson stringifies this array as an identity
		 * string, not as its contents.
		 */
		private ImageBean[] images;
		
		/**
		 * Kept as a string; an integer count such as 3 is stored as "3".
		 */
		private String imgNum;		
		
		private String introduce;
		
		private String length;
		
		private String master_name;
		
		/**
		 * Kept as a string, like the other counts; 42 is stored as "42".
		 */
		private String member_counts;
		
		private String name;
		
		private String object_type;
		private String play_url;
		
		
		private String publish_time;
		
		
		private String shareUrl;
		
		private String tagType;
		private String title;
		
		private String topic_type;
		/**
		 * Created as a UserBean because setJson recognises the key user.
		 */
		private UserBean user;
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
		public String getArticle_num() {
			return article_num;
		}
		public GroupInfoBean getCommunity() {
			return community;
		}
		public String getCommunity_type() {
			return community_type;
		}
		
		public GroupBriefBean getComuBrief() {
			return comuBrief;
		}
		
		
		public String getContent() {
			return content;
		}
		
		public String getDes() {
			return des;
		}
		
		/**
		 * Named with get rather than is, so tools that look for bean-style boolean accessors may
		 * not pair it with setHas_fav.
		 */
		public boolean getHas_fav() {
			return has_fav;
		}
		public String getIcon_url() {
			return icon_url;
		}
		public String getId() {
			return id;
		}
		public ImageBean[] getImages() {
			return images;
		}
		public String getImgNum() {
			return imgNum;
		}	
		
		
		public String getIntroduce() {
			return introduce;
		}
		public String getLength() {
			return length;
		}
		
		public String getMaster_name() {
			return master_name;
		}
		
		public String getMember_counts() {
			return member_counts;
		}
		
		public String getName() {
			return name;
		}
		
		public String getObject_type() {
			return object_type;
		}	
		
		public String getPlay_url() {
			return play_url;
		}
		public String getPublish_time() {
			return publish_time;
		}
		public String getShareUrl() {
			return shareUrl;
		}
		public String getTagType() {
			return tagType;
		}
		public String getTitle() {
			return title;
		}
		public String getTopic_type() {
			return topic_type;
		}
		public UserBean getUser() {
			return user;
		}
		public void setActionMsg(ActionMsgBean actionMsg) {
			this.actionMsg = actionMsg;
		}
		public void setArticleUrl(String articleUrl) {
			this.articleUrl = articleUrl;
		}
		public void setArticle_num(String article_num) {
			this.article_num = article_num;
		}
		
		public void setCommunity(GroupInfoBean community) {
			this.community = community;
		}
		public void setCommunity_type(String community_type) {
			this.community_type = community_type;
		}
		public void setContent(String content) {
			this.content = content;
		}
		public void setDes(String des) {
			this.des = des;
		}
		/**
		 * Sets comuBrief even though its name differs from the field.
		 */
		public void setGroupBriefBean(GroupBriefBean comuBrief) {
			this.comuBrief = comuBrief;
		}
		public void setHas_fav(boolean has_fav) {
			this.has_fav = has_fav;
		}
		public void setIcon_url(String icon_url) {
			this.icon_url = icon_url;
		}
		public void setId(String id) {
			this.id = id;
		}
		
		public void setImages(ImageBean[] images) {
			this.images = images;
		}
		public void setImgNum(String imgNum) {
			this.imgNum = imgNum;
		}
		public void setIntroduce(String introduce) {
			this.introduce = introduce;
		}
		
		public void setLength(String length) {
			this.length = length;
		}
		
		public void setMaster_name(String master_name) {
			this.master_name = master_name;
		}
		public void setMember_counts(String member_counts) {
			this.member_counts = member_counts;
		}
		public void setName(String name) {
			this.name = name;
		}
		public void setObject_type(String object_type) {
			this.object_type = object_type;
		}
		
		public void setPlay_url(String play_url) {
			this.play_url = play_url;
		}
		public void setPublish_time(String publish_time) {
			this.publish_time = publish_time;
		}
		public void setShareUrl(String shareUrl) {
			this.shareUrl = shareUrl;
		}
		
		public void setTagType(String tagType) {
			this.tagType = tagType;
		}
		public void setTitle(String title) {
			this.title = title;
		}
		public void setTopic_type(String topic_type) {
			this.topic_type = topic_type;
		}
		public void setUser(UserBean user) {
			this.user = user;
		}
}
