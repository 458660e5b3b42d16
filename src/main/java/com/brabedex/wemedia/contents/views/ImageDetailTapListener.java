/*
 * Tap handler for ImageDetailViewActivity that finishes the activity on a tap; the view and both
 * tap coordinates are ignored, so every position behaves alike.
 */
package com.brabedex.wemedia.contents.views;

import android.view.View;

import com.brabedex.gesture.TapListener;

class ImageDetailTapListener
        implements TapListener {

    final ImageDetailViewActivity activity;

    ImageDetailTapListener(ImageDetailViewActivity imagedetailviewactivity) {
        activity = imagedetailviewactivity;
    }

    @Override
    public void onTap(View view, float f, float f1) {
        activity.finish();
    }
}
