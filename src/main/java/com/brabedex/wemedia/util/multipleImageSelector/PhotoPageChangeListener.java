package com.brabedex.wemedia.util.multipleImageSelector;

import android.support.v4.view.ba;

/**
 * Only the single-int callback does anything. It keeps currentPosition in step for the delete and
 * select buttons.
 */
class PhotoPageChangeListener implements ba {
    final PhotoActivity activity;
    PhotoPageChangeListener(PhotoActivity activity){
        this.activity = activity;
    }

    @Override
    public void a(int position, float positionOffset, int positionOffsetPixels) {

    }

    // remembers the page now shown
    @Override
    public void a(int position) {
        activity.currentPosition = position;
    }

    @Override
    public void b(int state) {

    }
}
