/*
 * Shows the result of an avatar image load in the more tab's avatar view; a null drawable leaves
 * the current image as it is.
 */
package com.brabedex.wemedia;

import android.graphics.drawable.Drawable;

import com.brabedex.common.util.DrawableCallback;

class AvatarLoadCallback implements DrawableCallback {
	final MainTabMoreActivity activity;

	AvatarLoadCallback(MainTabMoreActivity activity) {
		this.activity = activity;
	}

    @Override
    public void onDrawableLoaded(Drawable d, String imageUrl) {
        if (d != null) {
            this.activity.avatarImage.setImageDrawable(d);
        }
    }
}
