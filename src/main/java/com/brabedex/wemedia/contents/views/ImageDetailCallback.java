package com.brabedex.wemedia.contents.views;

import com.brabedex.wemedia.util.UiUtils;

/**
 * Shown body: dismisses the shared progress popup through UiUtils.
 */
class ImageDetailCallback
        implements com.ant.liao.g {

    final ImageDetailViewActivity activity;

    ImageDetailCallback(ImageDetailViewActivity imagedetailviewactivity) {
        activity = imagedetailviewactivity;
    }

    @Override
    public void a() {
        UiUtils.dismissPopup();
    }
}
