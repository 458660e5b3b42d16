/*
 * Image callback for MediaPeopleListAdapter: when a drawable finishes loading, it sets that
 * drawable on the ImageView in the adapter's list whose tag equals the given key.
 */
package com.brabedex.wemedia.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.brabedex.common.util.DrawableCallback;

class RecommendImageDrawer implements DrawableCallback
{
    final MediaPeopleListAdapter activity;

    RecommendImageDrawer(MediaPeopleListAdapter adapter)
    {
        super();
        activity = adapter;
    }

    @Override
    public void onDrawableLoaded(Drawable drawable, String k)
    {
        // Finds the row by tag, so a row that has been recycled and retagged with a different key
        // is left unchanged.
        ImageView imageview = (ImageView)activity.listView.findViewWithTag(k);
        if(imageview != null && drawable != null)
            imageview.setImageDrawable(drawable);
    }
}
