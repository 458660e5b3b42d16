/*
 * Carries one piece of target content as a serializable bean: text fields, an author UserBean, an
 * image array, a group brief and an action message, all set and read through plain accessors.
 * Every value is stored as given, with no parsing or checks, so numeric-looking fields such as
 * imgNum and publish_time stay strings. The comuBrief field can be written through either of two
 * setters.
 */
package com.brabedex.wemedia.personalCenter.beans;

import com.brabedex.wemedia.base.beans.ActionMsgBean;
import com.brabedex.wemedia.base.beans.BaseBean;
import com.brabedex.wemedia.base.beans.GroupBriefBean;
import com.brabedex.wemedia.base.beans.ImageBean;
import com.brabedex.wemedia.base.beans.UserBean;

public class TargetContentBean extends BaseBean {

  private static final long serialVersionUID = 1L;
  private String content;
  private String status;
  private GroupBriefBean comuBrief;// 社群信息
  private String title;
  private String id;
  private String url;
  private String des;
  private String imgNum;
  private UserBean user;
  private String object_type;
  /**
   * The array reference itself is stored and handed back, so changes a caller makes to its
   * elements show in this bean and in every other holder of the same array.
   */
  private ImageBean[] images;
  private String publish_time;
  private String tagType;
  private String shareUrl;
  private ActionMsgBean actionMsg;
  private String topicId;// 社群id

  /**
   * Static accessor for the serialization constant, which always returns 1.
   */
  public static long getSerialversionuid() {
    return serialVersionUID;
  }

  public ActionMsgBean getActionMsg() {
    return actionMsg;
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

  public String getId() {
    return id;
  }

  public ImageBean[] getImages() {
    return images;
  }

  public String getImgNum() {
    return imgNum;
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

  public String getTopicId() {
    return topicId;
  }

  public String getUrl() {
    return url;
  }

  public UserBean getUser() {
    return user;
  }

  public void setActionMsg(ActionMsgBean actionMsg) {
    this.actionMsg = actionMsg;
  }

  /**
   * Writes the same field as setGroupBriefBean, so whichever of the two setters runs last decides
   * the stored value.
   */
  public void setComuBrief(GroupBriefBean comuBrief) {
    this.comuBrief = comuBrief;
  }

  public void setContent(String content) {
    this.content = content;
  }

  public void setDes(String des) {
    this.des = des;
  }

  /**
   * Second setter for comuBrief, identical in effect to setComuBrief. A maintainer who renames or
   * removes one should check callers of both.
   */
  public void setGroupBriefBean(GroupBriefBean comuBrief) {
    this.comuBrief = comuBrief;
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

  public void setTopicId(String topicId) {
    this.topicId = topicId;
  }

  public void setUrl(String url) {
    this.url = url;
  }

  public void setUser(UserBean user) {
    this.user = user;
  }
}
