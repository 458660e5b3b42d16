/*
 * Reacts to a tap in the share grid. First it loads the cached avatar image, falling back to the
 * launcher icon. Then position 4 sends shareText through shareByEmail, position 10 calls
 * shareText, and every other position does nothing.
 */
package com.brabedex.wemedia.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.AdapterView;

import com.brabedex.common.util.CacheFileUtil;
import com.brabedex.common.util.ResourceUtil;
import com.brabedex.common.util.StringUtils;
import com.brabedex.wemedia.R;
import com.brabedex.wemedia.loader.StoragePaths;

import java.io.File;

class ReaderShareItemClickListener implements AdapterView.OnItemClickListener {
	final ReaderShareActivity activity;

	ReaderShareItemClickListener(ReaderShareActivity activity) {
		super();
		this.activity = activity;
	}

	public void onItemClick(AdapterView parent, View view, int position, long id) {
		File cacheFile = new File(new StringBuilder(String.valueOf(StoragePaths.imageCacheDir)).append(File.separator).append(
				StringUtils.toImageCacheName(this.activity.mediaAvatar)).toString());
		Bitmap bitmap = null;
		if ((cacheFile != null) && (cacheFile.exists())) {
			// The split is on literal dots, and the last piece counts as the extension: "a/b.png"
			// gives "png". A name without a dot yields the whole name.
			String[] parts = this.activity.mediaAvatar.split("\\.");
			String extension = "";
			if ((parts != null) && (parts.length > 0)) {
				extension = parts[(parts.length - 1)];
			}
			bitmap = CacheFileUtil.decodeBufferedBitmap(extension, cacheFile);
		}
		// Runs when no cache file exists or decoding returned null.
		if (bitmap == null) {
			bitmap = ResourceUtil.decodeResource(this.activity.getResources(), R.drawable.ic_launcher);
		}
		switch (position) {
		case 4:
			this.activity.shareByEmail(this.activity.shareText);
			break;
		case 10:
			this.activity.shareText();
			break;
		default:
			break;
		}
	}
}
