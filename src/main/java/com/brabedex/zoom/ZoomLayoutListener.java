package com.brabedex.zoom;

import android.view.ViewTreeObserver;

class ZoomLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ImageZoomHelper helper;

    ZoomLayoutListener(ImageZoomHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onGlobalLayout() {
        helper.onGlobalLayout();
    }
}
