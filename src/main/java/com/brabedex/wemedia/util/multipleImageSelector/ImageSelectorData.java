/*
 * Plain static fields with no methods and no locking; screens read and write them directly, and
 * PhotoActivity works on copies of bitmaps and paths taken in onCreate.
 */
package com.brabedex.wemedia.util.multipleImageSelector;

import android.graphics.Bitmap;

import com.brabedex.wemedia.ugc.beans.FileInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The picker's state, shared through static fields by the picker screens and the posting screen.
 * It lives as long as the process, so each screen clears what it has finished with.
 */
public class ImageSelectorData {

    /**
     * The images of the post being written (picked in the album grid or shot with the camera),
     * previewed in PhotoActivity and uploaded in this order, with their ids, their decoded bitmaps
     * (bitmaps.get(i) belongs to paths.get(i)) and the number decoded so far. ids and paths are
     * replaced by PhotoActivity's lists after a delete.
     */
    public static List<String> ids = new ArrayList<String>();
    public static List<String> paths = new ArrayList<String>();
    /**
     * PhotoActivity makes one page per bitmap, so an image whose bitmap is not yet in this list
     * has no page there.
     */
    public static List<Bitmap> bitmaps = new ArrayList<Bitmap>();
    /**
     * PhotoActivity starts its own count from loadedCount, and SelectionUtil.reset sets it back to
     * 0 while leaving count to the caller.
     */
    public static int loadedCount = 0;
    public static int count = 0;

    /**
     * Pages ticked in PhotoActivity. A set, so remove(position) takes the position out rather than
     * the element at that index.
     */
    public static Set<Integer> checkedPositions = new HashSet<Integer>();

    /**
     * Of the post being written: the indexes of the images sent uncompressed, and the uploaded
     * results.
     */
    public static List<Integer> originalIndexes = new ArrayList<Integer>();
    public static int selectedCount = 0;
    public static List<FileInfo> uploadedFiles = new ArrayList<FileInfo>();
}
