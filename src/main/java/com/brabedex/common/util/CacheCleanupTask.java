/*
 * Runnable body for CacheFileUtil.startCleanup that prunes old files under the cache directory.
 */
package com.brabedex.common.util;

import java.io.File;

import com.brabedex.wemedia.loader.StoragePaths;

class CacheCleanupTask implements Runnable {
    @Override
    public void run() {
        // Set first, since trimOldFiles measures each file's age from this timestamp.
        CacheFileUtil.lastScanTime = System.currentTimeMillis();
        File dir = new File(StoragePaths.cacheDir);
        CacheFileUtil.trimOldFiles(dir);
    }

}
