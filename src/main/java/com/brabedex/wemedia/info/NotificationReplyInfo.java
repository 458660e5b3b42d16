/*
 * Holds one reply notification as five values (reply text, date, content, image address and
 * numeric id). The only constructor sets all five together, and accessors then read or replace
 * them; the date stays a plain string.
 */
package com.brabedex.wemedia.info;

public class NotificationReplyInfo {
    /**
     * These fields have package access, so other classes in this package can read and write them
     * without going through the accessors.
     */
    String mReply;
    String mDate;
    String mContent;

    String imgUrl;
    int id;

    /**
     * There is no no-argument constructor, so every instance needs all five values up front; null
     * strings are stored as given.
     */
    public NotificationReplyInfo(String mReply, String mDate,String mContent, String imgUrl,int id) {
        this.mReply = mReply;
        this.mDate = mDate;
        this.mContent = mContent;
        this.imgUrl = imgUrl;
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
    public String getmContent() {
        return mContent;
    }

    public void setmContent(String mContent) {
        this.mContent = mContent;
    }
    public String getmDate() {
        return mDate;
    }

    public void setmDate(String mDate) {
        this.mDate = mDate;
    }

    public String getmReply() {
        return mReply;
    }

    public void setmReply(String mReply) {
        this.mReply = mReply;
    }

}
