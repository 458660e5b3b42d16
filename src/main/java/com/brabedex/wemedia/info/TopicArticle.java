/*
 * Represents one article within a topic. It combines the article's own id, title, link, image and
 * insert time with the publishing media account's id, author, avatar, description and title. All
 * values pass through accessors unchanged, so an object starts with null strings and zero ids
 * until its setters run.
 */
package com.brabedex.wemedia.info;

public class TopicArticle {

    private String classTitle;//主题
    private int id;
    /**
     * This is the only time value kept for the article, as an unparsed string.
     */
    private String insertTime;// 入库时间

    private String title;// 标题
    private String url;
    private String imageUrl;
    /**
     * mediaId keys the publishing account, and the mediaAuthor, mediaAvatar, mediaDescription and
     * mediaTitle strings below carry that account's details alongside it.
     */
    private int mediaId;
    private String mediaAuthor;
    private String mediaAvatar;
    private String mediaDescription;
    private String mediaTitle;

    public String getClassTitle() {
        return classTitle;
    }

    public int getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getInsertTime() {
        return insertTime;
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

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public void setClassTitle(String classTitle) {
        this.classTitle = classTitle;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setInsertTime(String insertTime) {
        this.insertTime = insertTime;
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

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
