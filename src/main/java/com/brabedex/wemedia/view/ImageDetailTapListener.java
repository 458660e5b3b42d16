/*
 * Closes the host activity when the zoomable image is tapped anywhere.
 */
package com.brabedex.wemedia.view;

import android.view.View;

import com.brabedex.zoom.TapListener;

class ImageDetailTapListener implements TapListener {

	final ImageDetailFragment fragment;

	@Override
	public void onViewTap(View view, float x, float y) {
		fragment.getActivity().finish();
	}

	ImageDetailTapListener(ImageDetailFragment imagedetailfragment) {
		fragment = imagedetailfragment;
	}
}
