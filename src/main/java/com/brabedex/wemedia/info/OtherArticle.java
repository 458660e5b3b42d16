/*
 * Carries one article record flattened from three levels: its class, the media account that
 * published it and the paper itself. Each level is a set of plain fields with a getter and setter
 * apiece. Nothing is computed or checked: every time value is kept as an unparsed string and every
 * id as an int. An object built empty therefore reports null and zero until its setters run. The
 * type is marked deprecated, so the compiler warns at each place that uses it.
 */
package com.brabedex.wemedia.info;

@Deprecated
public class OtherArticle {
    /**
     * Class fields hold the grouping id, its title and its last update time as raw text.
     */
    private int classId;
    private String classTitle;
    private String classUpdateTime;
    private String imageUrl;
    /**
     * Media fields describe the publishing account; mediaId is the value that ties this article to
     * that account.
     */
    private String mediaAccount;
    private String mediaAuthor;
    private String mediaAvatar;
    private String mediaDescription;
    private int mediaId;
    private String mediaTitle;
    private String mediaUpdateTime;
    /**
     * Paper fields describe the article itself; the insert and update times are separate strings
     * that nothing in this class compares or orders.
     */
    private int paperId;
    private String paperInsertTime;
    private String paperTitle;
    private String paperUpdateTime;
    private String paperUrl;

    public int getClassId() {
        return classId;
    }

    public String getClassTitle() {
        return classTitle;
    }

    public String getClassUpdateTime() {
        return classUpdateTime;
    }

    /**
     * imageUrl sits outside the three prefixed groups and is returned exactly as it was set, null
     * if never set.
     */
    public String getImageUrl() {
        return imageUrl;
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

    public String getMediaUpdateTime() {
        return mediaUpdateTime;
    }

    public int getPaperId() {
        return paperId;
    }

    public String getPaperInsertTime() {
        return paperInsertTime;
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

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public void setClassTitle(String classTitle) {
        this.classTitle = classTitle;
    }

    public void setClassUpdateTime(String classUpdateTime) {
        this.classUpdateTime = classUpdateTime;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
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

    public void setMediaUpdateTime(String mediaUpdateTime) {
        this.mediaUpdateTime = mediaUpdateTime;
    }

    public void setPaperId(int paperId) {
        this.paperId = paperId;
    }

    public void setPaperInsertTime(String paperInsertTime) {
        this.paperInsertTime = paperInsertTime;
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

}
