/*
 * Holds display settings (htmlWidth, image width, font size, pleft and pright) as plain values
 * with accessors and no range checks.
 */
package com.brabedex.wemedia.info;

public class SharePrefer {
    private int htmlWidth;
    /**
     * The image width is text while the other sizes are ints, so it is stored and returned
     * unparsed.
     */
    private String imagewidth;
    private int fontsize;//字体大小
    private int pleft;
    private int pright;

    public int getFontSize() {
        return fontsize;
    }

    public int getHtmlWidth() {
        return htmlWidth;
    }

    public String getImageWidth() {
        return imagewidth;
    }

    public int getPleft() {
        return pleft;
    }

    public int getPright() {
        return pright;
    }

    public void setFontSize(int fontSize) {
        this.fontsize = fontSize;
    }

    public void setHtmlWidth(int htmlWidth) {
        this.htmlWidth = htmlWidth;
    }

    public void setImageWidth(String imageWidth) {
        this.imagewidth = imageWidth;
    }

    public void setPleft(int pleft) {
        this.pleft = pleft;
    }

    public void setPright(int pright) {
        this.pright = pright;
    }

}
