/*
 * Collects what a share action needs (id, title, image address, share link, text, author and a
 * kind flag), plus an optional bitmap and HomeTopBean payload. Callers pick one of the
 * constructors to fill a subset of fields and set the rest through setters; unset strings stay
 * null and unset ints stay zero. getFile turns an image address into a File built from the
 * ImageLoader cache path.
 */
package com.brabedex.wemedia.info;

import android.graphics.Bitmap;

import com.brabedex.wemedia.base.beans.HomeTopBean;
import com.brabedex.wemedia.util.ImageLoader;

import java.io.File;
import java.io.Serializable;

/**
 * Because this class is Serializable, every non-transient field must be serializable or null at
 * write time. The bitmap is transient, since Bitmap is not Serializable, and is not carried over.
 */
public class ShareBeansInfo implements Serializable {

    /**
     * These are the values for flag; they run 1, 2, then 8 to 11. Because flag is a plain int, the
     * class does not restrict it to these.
     */
    public static final int AETICLE_SHARE_FLAG = 1;
    public static final int OWN_SHARE_FLAG = 2;
    public static final int VIDEO_SHARE_FLAG = 8;// 分享视频
    public static final int PHOTO_SHARE_FLAG = 9;// 分享图片
    public static final int WOED_SHARE_FlAG = 10;// 分享文字
    public static final int TOPIC_SHARE_FLAG = 11;// 分享话题
    /**
     * This one is for photoFlag, not flag, so its value of 1 equals AETICLE_SHARE_FLAG without the
     * two colliding.
     */
    public static final int PHOTO_SHARE_SHAKE = 1;// 分享摇一摇的图片
    /**
     *分享
     */
    public String id;
    public String title;
    public String imagUrl;
    public String shareUrl;
    public String shartText;
    public String articleAuthor;
    public int flag;

    /**
     * 分享图片的flag,正好摇一摇标记为1
     */
    public int photoFlag;

    public transient Bitmap bitmap;
    /**
     * Unlike the public fields above, this is reachable from outside only through getShareData and
     * setShareData.
     */
    private HomeTopBean shareData;
    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public String getShartText() {
        return shartText;
    }

    public void setShartText(String shartText) {
        this.shartText = shartText;
    }

    public ShareBeansInfo() {
    }

    /**
     * Image-only share: sets the image address, the kind and the photo flag, leaving id, title and
     * links null.
     */
    public ShareBeansInfo(String imagUrl, int flag, int photoFlag) {
        this.imagUrl = imagUrl;
        this.flag = flag;
        this.photoFlag = photoFlag;
    }

    /**
     * Sets only the kind; every string stays null and photoFlag stays zero until setters fill
     * them.
     */
    public ShareBeansInfo(int flag) {
        this.flag = flag;
    }

    public ShareBeansInfo(String id, String title, String imagUrl, String shareUrl, int flag) {
        this.id = id;
        this.title = title;
        this.imagUrl = imagUrl;
        this.shareUrl = shareUrl;
        this.flag = flag;
    }

    /**
     * Same as the five-argument form but without shareUrl, which stays null.
     */
    public ShareBeansInfo(String id, String title, String imagUrl,int flag) {
        this.id = id;
        this.title = title;
        this.imagUrl = imagUrl;
        this.flag = flag;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImagUrl() {
        return imagUrl;
    }

    public void setImagUrl(String imagUrl) {
        this.imagUrl = imagUrl;
    }

    /**
     * Uses the argument, which shadows the imagUrl field, so resolving this object's own image
     * needs getImagUrl() passed in. Any exception from the cache lookup or the File constructor is
     * printed and yields null, so callers must handle a null return. A non-null File need not
     * exist on disk.
     */
    public File getFile(String imagUrl) {
        File file = null;
        try {
            file = new File(ImageLoader.getCachedPath(imagUrl));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public int getPhotoFlag() {
        return photoFlag;
    }

    public void setPhotoFlag(int photoFlag) {
        this.photoFlag = photoFlag;
    }

    public String getArticleAuthor() {
        return articleAuthor;
    }

    public void setArticleAuthor(String articleAuthor) {
        this.articleAuthor = articleAuthor;
    }

    public HomeTopBean getShareData() {
        return shareData;
    }

    public void setShareData(HomeTopBean info) {
        shareData = info;
    }

}
