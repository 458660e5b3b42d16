package com.brabedex.wemedia.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.brabedex.common.util.DrawableCallback;

/**
 * Sets the loaded avatar on the view in listView still tagged with this URL. If that row was
 * rebound, the result is dropped.
 */
class MyCommentAvatarLoadCallback implements DrawableCallback
{
    final MyCommentAdapter adapter;

    MyCommentAvatarLoadCallback(MyCommentAdapter myCommentAdapter) {
        this.adapter = myCommentAdapter;
    }

    @Override
    public void onDrawableLoaded(Drawable drawable, String url)
    {
        ImageView imageView = (ImageView)(adapter.listView.findViewWithTag(url));

        if (imageView != null && drawable != null)
        {
            imageView.setImageDrawable(drawable);
        }
    }
}
