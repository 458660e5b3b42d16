/*
 * Puts an avatar that finished loading into the image view in the adapter's scroll view whose tag
 * equals the URL. It does nothing when no view carries that tag or when the drawable is null.
 */
package com.brabedex.wemedia.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.brabedex.common.util.DrawableCallback;

class AvatarLoadCallback implements DrawableCallback
{
    final MediaPeopleAdapter adapter;

    AvatarLoadCallback(MediaPeopleAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onDrawableLoaded(Drawable drawable, String url)
    {
        ImageView imageView = (ImageView)(adapter.scrollView.findViewWithTag(url));

        if (imageView != null && drawable != null)
        {
            imageView.setImageDrawable(drawable);
        }
    }
}
