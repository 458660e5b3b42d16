/*
 * Manages the app's on-disk caches. The clear methods empty fixed StoragePaths directories, and
 * startCleanup deletes aged files on a background thread. The remaining methods read and write
 * cache files as text, JSON and bitmaps. Failures are printed and become null results or skipped
 * writes rather than exceptions, so callers must check for null. Age trimming depends on
 * lastScanTime, which CacheCleanupTask sets just before calling trimOldFiles.
 */
package com.brabedex.common.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FlushedInputStream;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.nostra13.universalimageloader.utils.ImageSizeUtils;
import com.brabedex.wemedia.loader.AccountHolder;
import com.brabedex.wemedia.loader.StoragePaths;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CacheFileUtil {

    /** 保存的文件名 过期不删 */
    private static final String[] keptFileNames = new String[] { "allwemediatitle.cache", "choosearticle.cache",
            "choosewemedia.cache" };
    /**
     * Age limit in the same units as File.lastModified. A file is deleted only when lastScanTime
     * minus its modification time is greater than this value.
     */
    private static long maxAgeMillis = 889032704L;
    /**
     * Written by CacheCleanupTask before each trim. While it is 0, lastScanTime - lastModified is
     * negative for any real file, so nothing is deleted.
     */
    static long lastScanTime;

    /**
     * Clears every cache area in turn. Files directly inside the main and article directories are
     * removed but their subdirectories are left, the image cache keeps the current avatar, and the
     * tmp directory is emptied last.
     */
    public static void clearCaches() {
        clearDirectory(StoragePaths.mainCacheDir);
        clearDirectory(StoragePaths.articleCacheDir);
        clearPapersCache();
        clearImageCache();
        clearUnused();
        clearTmpDir();
    }

    /**
     * Disk-only subset of clearCaches covering the main, article and papers directories; images
     * and tmp are untouched.
     */
    public static void clearDiskCaches() {
        clearDirectory(StoragePaths.mainCacheDir);
        clearDirectory(StoragePaths.articleCacheDir);

        clearPapersCache();
    }

    /**
     * Calls delete on every entry, file or directory. File.delete fails on a non-empty directory,
     * so nested content stays.
     */
    private static void clearTmpDir() {
        File dir = new File(StoragePaths.tmpDir);
        File[] tmpFiles = dir.listFiles();
        if (tmpFiles != null) {
            for (File f : tmpFiles) {
                if (f != null) {
                    Logger.logDebug("clearCacheTmp", f.getPath());
                    f.delete();
                }
            }
        }
    }

    private static void clearUnused() {
    }

    /**
     * Only files whose extension isImageFile accepts are candidates. The avatar is matched by
     * comparing its url, after StringUtils.replaceUrlChars, with the file name, so it survives
     * only if its file is named that way.
     */
    private static void clearImageCache() {
        File dir = new File(StoragePaths.imageCacheDir);
        if (null != dir && dir.exists() && dir.isDirectory()) {
            File[] files = dir.listFiles();
            if (null != files) {
                for (File f : files) {
                    if (null != f && isImageFile(f)) {
                        // keep the avatar image
                        if (AccountHolder.getAvatar() == null
                                || !StringUtils.replaceUrlChars(AccountHolder.getAvatar()).equals(f.getName())) {
                            Logger.logDebug("clearCacheImage", f.getPath());
                            f.delete();
                        }
                    }
                }
            }
        }
    }

    /**
     * Deletes only regular files directly inside paperCacheDir; subdirectories are not entered.
     */
    private static void clearPapersCache() {
        File dir = new File(StoragePaths.paperCacheDir);
        if (null != dir && dir.exists() && dir.isDirectory()) {
            File[] files = dir.listFiles();
            if (null != files) {
                for (File f : files) {
                    if (null != f && f.isFile() && null != f.getName()) {
                        Logger.logDebug("clearCachePapers", f.getPath());
                        f.delete();
                    }
                }
            }
        }

    }

    /**
     * Same shallow delete as clearPapersCache, for any path. A missing path or a path that is not
     * a directory is ignored.
     */
    private static void clearDirectory(String cacheDir) {
        File dir = new File(cacheDir);
        if (null != dir && dir.exists() && dir.isDirectory()) {
            File[] files = dir.listFiles();
            if (null != files) {
                for (File f : files) {
                    if (null != f && f.isFile() && null != f.getName()) {
                        Logger.logDebug("clearCacheMain", f.getPath());
                        f.delete();
                    }
                }
            }
        }
    }

    /**
     * Returns at once; each call runs the scan on a new thread.
     */
    public static void startCleanup() {
        CacheCleanupTask cct = new CacheCleanupTask();
        Thread th = new Thread(cct);
        th.start();
    }

    /**
     * Walks the tree recursively. Directories are always entered and never deleted. A file is
     * deleted when its name is not in keptFileNames and it is older than maxAgeMillis relative to
     * lastScanTime, and kept names are protected at any depth. Example: with lastScanTime
     * 10,000,000,000 and a file modified at 9,000,000,000, the difference of 1,000,000,000 exceeds
     * 889032704, so the file goes.
     */
    static void trimOldFiles(File dir) {
        if (dir == null || !dir.isDirectory())
            return;
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f == null) {
                continue;
            }
            if (f.isFile() == false || isNotKeptFile(f)) {
                long lastModified = f.lastModified();
                boolean old = (lastScanTime - lastModified > maxAgeMillis);
                if (f.isFile() && old) {
                    f.delete();
                    continue;
                }
                // Reached for directories and for young files. For a file, the recursive call
                // returns at once because it is not a directory.
                trimOldFiles(f);
            }
        }
    }

    /**
     * Copies the file one byte at a time into memory and decodes it as UTF-8. Returns null for a
     * null file or any read error.
     */
    public static String readTextFile(File cacheFile) {
        String res = null;
        if (cacheFile != null) {
            try {
                InputStream instream = new FileInputStream(cacheFile);
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                while (true) {
                    int ch = instream.read();
                    if (ch == -1) {
                        break;
                    }
                    bos.write(ch);
                }
                byte[] data = bos.toByteArray();
                bos.close();
                instream.close();
                res = new String(data, "UTF-8");
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return res;
    }

    /**
     * Decodes in two passes. The first decodeFile call, with inJustDecodeBounds set, only fills
     * outWidth and outHeight; the stream is then decoded with the chosen inSampleSize. Returns
     * null for a null file, a missing file or an out-of-memory error.
     */
    public static Bitmap decodeSampledBitmap(File cacheImageFile) {
        Bitmap bitmap = null;
        if (cacheImageFile != null) {
            BitmapFactory.Options opts = null;
            try {
                BufferedInputStream bis = null;
                opts = new BitmapFactory.Options();
                // 获取到这个图片的原始大小
                opts.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(cacheImageFile.getAbsolutePath(), opts);

                int sampleSize = 1;
                // Images no wider than ScreenInfo.screenWidth keep sample size 1. Wider ones get a
                // size from the Universal Image Loader helper, aimed at half the screen width and
                // height with FIT_INSIDE and power-of-two scaling. If the bounds could not be
                // read, outWidth is -1 and the image decodes at sample size 1.
                if (opts.outWidth > ScreenInfo.screenWidth) {
                    sampleSize = ImageSizeUtils.computeImageSampleSize(new ImageSize(opts.outWidth, opts.outHeight),
                            new ImageSize(ScreenInfo.screenWidth / 2,
                                    ScreenInfo.screenHeight / 2), ViewScaleType.FIT_INSIDE,
                            true);
                }
                // Must be reset, otherwise the second decode would again return bounds only and no
                // pixels.
                opts.inJustDecodeBounds = false;
                opts.inSampleSize = sampleSize;
                bis = new BufferedInputStream(new FileInputStream(cacheImageFile));
                bitmap = BitmapFactory.decodeStream(new FlushedInputStream(bis), null, opts);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (OutOfMemoryError oome) {
                oome.printStackTrace();
            }
        }
        return bitmap;
    }
    
    /**
     * Decodes at full size through a 16 KB buffer; the url argument does not affect the result.
     */
    public static Bitmap decodeBufferedBitmap(String url, File cacheImageFile) {
        Bitmap bitmap = null;
        if (cacheImageFile != null) {
            BufferedInputStream bis = null;
            try {
                bis = new BufferedInputStream(new FileInputStream(cacheImageFile), 16 * 1024);
                bitmap = BitmapFactory.decodeStream(bis);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (OutOfMemoryError oome) {
                oome.printStackTrace();
            }
        }
        return bitmap;
    }

    /**
     * Sizes the buffer from available() and fills it with one read. It then decodes the bytes as
     * UTF-8 and parses a JSONObject. A null file or any I/O or JSON error gives null.
     */
    public static JSONObject readJsonObject(File cacheFile) {
        JSONObject json = null;
        Logger.printLog("start =============");
        if (cacheFile != null) {
            try {
                InputStream is = new FileInputStream(cacheFile);
                BufferedInputStream bis = new BufferedInputStream(is);
                byte[] buffer = new byte[bis.available()];
                bis.read(buffer);
                bis.close();
                is.close();
                String jsonString = new String(buffer, "UTF-8");
                json = new JSONObject(jsonString);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return json;
    }

    /**
     * Same read as readJsonObject, but the text is parsed as a JSONArray.
     */
    public static JSONArray readJsonArray(File cacheFile) {
        JSONArray json = null;
        if (cacheFile != null) {
            try {
                InputStream is = new FileInputStream(cacheFile);
                BufferedInputStream bis = new BufferedInputStream(is);
                byte[] buffer = new byte[bis.available()];
                bis.read(buffer);
                bis.close();
                is.close();
                String jsonString = new String(buffer, "UTF-8");
                json = new JSONArray(jsonString);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return json;
    }

    /**
     * Decode options come from wemedia.util.ImageLoader for this view, and then the same stream is
     * decoded. Returns null on a missing file or an out-of-memory error.
     */
    public static Bitmap decodeViewBitmap(ImageView imageView, File cacheImage) {
        Bitmap bitmap = null;
        if (cacheImage != null) {
            try {
                BufferedInputStream bis = new BufferedInputStream(new FileInputStream(cacheImage));
                BitmapFactory.Options lvOptions = com.brabedex.wemedia.util.ImageLoader.decodeSampleOptions(imageView, bis);
                FlushedInputStream lvDecoder = new FlushedInputStream(bis);
                bitmap = BitmapFactory.decodeStream(lvDecoder, null, lvOptions);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (OutOfMemoryError oome) {
                oome.printStackTrace();
            }
        }
        return bitmap;
    }

    /**
     * Creates missing parent directories and replaces any existing file contents with content
     * encoded as UTF-8. Nothing happens for a null file.
     */
    public static void writeText(String content, File file) {
        if (file != null) {
            if (file != null && file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            try {
                Writer writeNode = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file), "UTF-8"));
                writeNode.write(content);
                writeNode.close();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Compresses fully into memory first, then writes the bytes in one call. Only "png", in any
     * case, selects PNG; any other extension, null included, gives JPEG at quality 100. PNG
     * ignores the quality value. Parent directories are created first.
     */
    public static void saveBitmap(Bitmap bm, String fileExt, File destFile) {
        if (destFile != null && destFile.getParentFile() != null) {
            destFile.getParentFile().mkdirs();
        }
        ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();
        if ("png".equalsIgnoreCase(fileExt)) {
            bm.compress(Bitmap.CompressFormat.PNG, 100, byteBuffer);
        } else {
            bm.compress(Bitmap.CompressFormat.JPEG, 100, byteBuffer);
        }
        byte[] bytes = byteBuffer.toByteArray();
        try {
            FileOutputStream stream = new FileOutputStream(destFile);
            stream.write(bytes);
            stream.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike saveBitmap, this does not create parent directories, so a missing directory ends in a
     * printed FileNotFoundException. Closing the buffered stream in finally also closes the file
     * stream.
     */
    public static void saveBitmapJpeg(Bitmap bm, File destFile) {
        FileOutputStream fstream = null;
        BufferedOutputStream bs = null;
        try {
            fstream = new FileOutputStream(destFile);
            /* Buffer the file output stream */
            bs = new BufferedOutputStream(fstream);
            bm.compress(Bitmap.CompressFormat.JPEG, 100, bs);
            bs.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bs != null) {
                try {
                    bs.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns true for a named file whose name is not in keptFileNames. Returns false for kept
     * names and for a null file.
     */
    private static boolean isNotKeptFile(File file) {
        if (file != null && file.getName() != null) {
            String filename = file.getName();
            for (int i = 0; i < keptFileNames.length; i++) {
                if (keptFileNames[i].equals(filename)) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Takes the text after the last dot and compares it case-insensitively with a fixed list. For
     * example, photo.JPG is an image, while photo. and photo are not. A file named .png also
     * counts, because a dot at index 0 still leaves an extension.
     */
    private static boolean isImageFile(File file) {
        if (file != null) {
            String fileName = file.getName();
            if (fileName != null) {
                int pos = fileName.lastIndexOf(".");
                if (pos >= 0 && pos + 1 < fileName.length()) {
                    String extension = fileName.substring(pos + 1);
                    if (extension != null) {
                        return extension.equalsIgnoreCase("png") || extension.equalsIgnoreCase("jpg")
                                || extension.equalsIgnoreCase("jpeg") || extension.equalsIgnoreCase("jpe")
                                || extension.equalsIgnoreCase("jfif") || extension.equalsIgnoreCase("bmp")
                                || extension.equalsIgnoreCase("dib");
                    }
                }
            }
        }
        return false;
    }
    
}
