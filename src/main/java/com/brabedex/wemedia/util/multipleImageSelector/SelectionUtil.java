/*
 * A single static reset of the shared picker state in ImageSelectorData.
 */
package com.brabedex.wemedia.util.multipleImageSelector;

/**
 * Clears the preview state left in ImageSelectorData once its last picked image is gone.
 */
public class SelectionUtil {

    /**
     * Drops the decoded bitmaps and the ticked pages, and starts decoding again from the first
     * path. ids, paths and count are cleared by the caller.
     */
    public static void reset() {
        ImageSelectorData.bitmaps.clear();
        // With bitmaps empty and loadedCount at 0, the two agree again.
        ImageSelectorData.loadedCount = 0;
        ImageSelectorData.checkedPositions.clear();
    }
}
