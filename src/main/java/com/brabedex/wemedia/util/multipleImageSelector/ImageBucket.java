/*
 * Plain data for one image bucket: a name, a count shown as given, and its images, the first of
 * which serves as the thumbnail.
 */
package com.brabedex.wemedia.util.multipleImageSelector;

import java.util.List;

public class ImageBucket {
    public int count = 0;
    public String name;
    public List<ImageItem> images;
}
