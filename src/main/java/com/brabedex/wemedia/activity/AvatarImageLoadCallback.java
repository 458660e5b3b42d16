/*
 * Puts an asynchronously loaded drawable into WeMediaActivity's avatar view. A failed load (a null
 * drawable) or an unset avatar view is ignored.
 */
package com.brabedex.wemedia.activity;

import android.graphics.drawable.Drawable;

import com.brabedex.common.util.DrawableCallback;

class AvatarImageLoadCallback implements DrawableCallback {

	final WeMediaActivity activity;

	AvatarImageLoadCallback(WeMediaActivity weMediaActivity) {
		activity = weMediaActivity;
	}

	@Override
	public void onDrawableLoaded(Drawable d, String url) {
		if (d != null && activity.avatarView != null) {
			activity.avatarView.setImageDrawable(d);
		}
	}

}
