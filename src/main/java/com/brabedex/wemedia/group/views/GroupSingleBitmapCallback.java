package com.brabedex.wemedia.group.views;

import android.graphics.Bitmap;

import com.a.a.a.a.a_2;
import com.brabedex.wemedia.util.net.BitmapCallback;

class GroupSingleBitmapCallback implements BitmapCallback {
    final GroupSingleActivity singleActivity;

    GroupSingleBitmapCallback(GroupSingleActivity singleActivity) {
        this.singleActivity = singleActivity;
    }

    @Override
	public void onBitmapReady(Bitmap bm) {
        // A null bitmap is ignored. Otherwise the bitmap from a_2.a(bm, 50, false) becomes the
        // cover image, and failures are printed.
        if (bm != null)
            try {
                this.singleActivity.coverImage.setImageBitmap(a_2.a(bm, 50, false));
            } catch (Exception e) {
                e.printStackTrace();
            }
    }

}
