/*
 * Implements the library's DismissListener for ImageDetailViewActivity: when onFinish fires, it
 * closes the popup that UiUtils is currently showing.
 */
package com.brabedex.wemedia.contents.views;

import com.ant.liao.DismissListener;
import com.brabedex.wemedia.util.UiUtils;

class ImageDetailCallback
        implements DismissListener {

    final ImageDetailViewActivity activity;

    ImageDetailCallback(ImageDetailViewActivity imagedetailviewactivity) {
        activity = imagedetailviewactivity;
    }

    @Override
    public void onFinish() {
        UiUtils.dismissPopup();
    }
}
