/*
 * Stores one article row keyed by id and tied to its media account through weMediaId, with status
 * and selection markers held as raw ints. Times stay unparsed strings and every value passes
 * through its accessor unchanged. Deprecated, so each use draws a compiler warning.
 */
package com.brabedex.wemedia.info;

@Deprecated
public class Paper {
    private int id;
    private String insertTime;// 入库时间
    /**
     * This is an int rather than a boolean, so any number may be stored; the class gives no
     * meaning to particular values.
     */
    private int isCarefullySelected;
    private String pushTime;// 推送时间
    /**
     * status likewise holds whatever int is set, and reads as zero when never set.
     */
    private int status;
    private String title;// 标题
    private String updateTime;// 更新时间
    private String url;
    private int weMediaId;// 自媒体的id

    public int getId() {
        return id;
    }

    public String getInsertTime() {
        return insertTime;
    }

    public int getIsCarefullySelected() {
        return isCarefullySelected;
    }

    public String getPushTime() {
        return pushTime;
    }

    public int getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getUrl() {
        return url;
    }

    public int getWeMediaId() {
        return weMediaId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setInsertTime(String insertTime) {
        this.insertTime = insertTime;
    }

    public void setIsCarefullySelected(int isCarefullySelected) {
        this.isCarefullySelected = isCarefullySelected;
    }

    public void setPushTime(String pushTime) {
        this.pushTime = pushTime;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setWeMediaId(int weMediaId) {
        this.weMediaId = weMediaId;
    }

}
