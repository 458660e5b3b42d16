/*
 * Holds only the adapter, never a view. View.findViewWithTag compares tags with equals, so the
 * drawable goes to the first view in the ListView whose tag is imageUrl at delivery time.
 */
package com.brabedex.wemedia.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.brabedex.common.util.DrawableCallback;

/**
 * Delivers an asynchronously loaded avatar to whichever row still has the matching URL tag.
 */
class RankAvatarLoadCallback implements DrawableCallback {
	final RankMediaPeopleAdapter adapter;

	RankAvatarLoadCallback(RankMediaPeopleAdapter mediapeopleadapter2) {
		adapter = mediapeopleadapter2;
	}

	@Override
	public void onDrawableLoaded(Drawable drawable, String imageUrl) {
		// Needs the adapter's listView to be non-null.
		ImageView iv = (ImageView) adapter.listView.findViewWithTag(imageUrl);
		// No row holds this URL any more, or loading produced nothing. The current image stays.
		if ((iv != null) && (drawable != null)) {
			iv.setImageDrawable(drawable);
		}
	}
}
