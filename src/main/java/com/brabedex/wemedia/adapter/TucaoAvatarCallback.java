/*
 * Applies a loaded avatar by finding the ImageView in the comment list whose tag equals the URL,
 * so a row recycled for another URL is left unchanged; a null drawable or no match does nothing.
 */
package com.brabedex.wemedia.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.brabedex.common.util.DrawableCallback;

class TucaoAvatarCallback implements DrawableCallback {
	final TucaoCommentAdapter adapter;

	TucaoAvatarCallback(TucaoCommentAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onDrawableLoaded(Drawable cover, String url) {
		ImageView img = (ImageView) adapter.listView
				.findViewWithTag(url);
		if (img != null && cover != null) {
			img.setImageDrawable(cover);
		}
	}
}
