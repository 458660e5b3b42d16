/*
 * Serializable record of one image: id, thumbnail path, full path, and a selected flag that the
 * grid toggles and draws.
 */
package com.brabedex.wemedia.util.multipleImageSelector;

import java.io.Serializable;

public class ImageItem implements Serializable {
    public boolean selected = false;
    public String id;
    public String thumbnailPath;
    public String path;
}
