package com.brabedex.zoom;

import android.view.MotionEvent;
import android.view.View;

class ZoomTouchListener implements View.OnTouchListener {
    final ImageZoomHelper helper;

    ZoomTouchListener(ImageZoomHelper helper) {
        this.helper = helper;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return helper.onTouch(v, event);
    }
}
