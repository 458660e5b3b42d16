/*
 * Represents one subscribable tag entry with its article count, author, image, media account,
 * description, tag name and type, plus a subscription flag. Values pass through accessors
 * unchanged; only the flag has an explicit default.
 */
package com.brabedex.wemedia.info;

/**
 * 订阅标签
 */
public class SubscriptionTags {

    /**
     * The article count is kept as a string, so nothing here sums it or compares it as a number.
     */
    private String articleCounts;
    private String author;
    private int id;
    private String imagUrl;
    private String mediaAccount;
    private String mediaDescription;
    private String tagName;
    private int type;
    /**
     * The accessors are isSubscibe and setSubscibe, so bean-style property mapping sees this as
     * subscibe rather than by the field's own name.
     */
    private boolean isSubscibe = false;// 是否订阅了,默认false

    public String getArticleCounts() {
        return articleCounts;
    }

    public String getAuthor() {
        return author;
    }

    public int getId() {
        return id;
    }

    public String getImagUrl() {
        return imagUrl;
    }

    public String getMediaAccount() {
        return mediaAccount;
    }

    public String getMediaDescription() {
        return mediaDescription;
    }

    public String getTagName() {
        return tagName;
    }

    public int getType() {
        return type;
    }

    public boolean isSubscibe() {
        return isSubscibe;
    }

    public void setArticleCounts(String articleCounts) {
        this.articleCounts = articleCounts;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImagUrl(String imagUrl) {
        this.imagUrl = imagUrl;
    }

    public void setMediaAccount(String mediaAccount) {
        this.mediaAccount = mediaAccount;
    }

    public void setMediaDescription(String mediaDescription) {
        this.mediaDescription = mediaDescription;
    }

    public void setSubscibe(boolean isSubscibe) {
        this.isSubscibe = isSubscibe;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public void setType(int type) {
        this.type = type;
    }

}
