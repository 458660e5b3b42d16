package com.brabedex.wemedia.group.views;

import android.graphics.Bitmap;

import com.image.effect.blur.util.ImageUtil;
import com.brabedex.wemedia.util.net.BitmapCallback;

class GroupSingleBitmapCallback implements BitmapCallback {
    final GroupSingleActivity singleActivity;

    GroupSingleBitmapCallback(GroupSingleActivity singleActivity) {
        this.singleActivity = singleActivity;
    }

    @Override
	public void onBitmapReady(Bitmap bm) {
        // A null bitmap is ignored. Otherwise the blurred bitmap (radius 50) becomes the
        // cover image, and failures are printed.
        if (bm != null)
            try {
                this.singleActivity.coverImage.setImageBitmap(ImageUtil.blur(bm, 50, false));
            } catch (Exception e) {
                e.printStackTrace();
            }
    }

}
