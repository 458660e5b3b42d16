/*
 * When a banner download finishes, sets it on the topic list's image view tagged with its URL. It
 * also stores the drawable in the adapter's bitmapCache at the position given at creation, so
 * later getView calls reuse it. If no view has that tag, the drawable is neither shown nor cached.
 */
package com.brabedex.wemedia.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.brabedex.common.util.DrawableCallback;

class TopicBannerLoadCallback implements DrawableCallback
{

    final NewsTopicAdapter adapter;
    private final int position;

    TopicBannerLoadCallback(NewsTopicAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onDrawableLoaded(Drawable drawable, String url)
    {
        ImageView imageView = (ImageView)(adapter.listView.findViewWithTag(url));

        if (imageView != null && drawable != null)
        {

            imageView.setImageDrawable(drawable);

            adapter.bitmapCache.put(position, drawable);

        }
    }
}
