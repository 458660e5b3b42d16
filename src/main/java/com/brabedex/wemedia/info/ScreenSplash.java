/*
 * Describes one splash screen entry (title, description, url, sponsoredLink and a version number)
 * as plain values with a getter and setter each and no checks.
 */
package com.brabedex.wemedia.info;

public class ScreenSplash {
    private String description;
    private String sponsoredLink;
    private String title;
    private String url;
    /**
     * version is an int that defaults to zero, so an entry whose version was never set reads as
     * version zero.
     */
    private int version;

    public String getDescription() {
        return description;
    }

    public String getSponsoredLink() {
        return sponsoredLink;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public int getVersion() {
        return version;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setSponsoredLink(String sponsoredLink) {
        this.sponsoredLink = sponsoredLink;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVersion(int version) {
        this.version = version;
    }

}
