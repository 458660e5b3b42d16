package com.brabedex.wemedia.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.brabedex.common.util.DrawableCallback;

/**
 * Delivers a loaded drawable to the row of the owner's list view whose ImageView tag equals the
 * image source. If that row has since been recycled with another tag, no view matches and the
 * drawable is dropped, so a late load never lands on the wrong row.
 */
class TagImageListener implements DrawableCallback {
    TagImageListener(final AppRecommendAdapter page) {
        this.page = page;
    }

    final AppRecommendAdapter page;

    @Override
    public void onDrawableLoaded(final Drawable d, final String src) {
        final ImageView imageView = (ImageView) this.page.listView.findViewWithTag(src);
        if ((imageView != null) && (d != null))
            imageView.setImageDrawable(d);
    }
}
