/*
 * Represents one article listed under a tag. paperId identifies it, and the author, image address,
 * title, link and update time describe it. Every value is stored and returned as given, with the
 * update time left an unparsed string and paperId zero until set.
 */
package com.brabedex.wemedia.info;

public class TagsArticle {
    private String author;
    private int paperId;
    private String paperImg;
    private String paperTitle;
    private String paperUrl;
    private String updateTime;

    public String getAuthor() {
        return author;
    }

    public int getPaperId() {
        return paperId;
    }

    public String getPaperImg() {
        return paperImg;
    }

    public String getPaperTitle() {
        return paperTitle;
    }

    public String getPaperUrl() {
        return paperUrl;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setPaperId(int paperId) {
        this.paperId = paperId;
    }

    public void setPaperImg(String paperImg) {
        this.paperImg = paperImg;
    }

    public void setPaperTitle(String paperTitle) {
        this.paperTitle = paperTitle;
    }

    public void setPaperUrl(String paperUrl) {
        this.paperUrl = paperUrl;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

}
