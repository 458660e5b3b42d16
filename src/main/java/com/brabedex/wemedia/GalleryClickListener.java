/*
 * Handles the pick-from-gallery choice: it closes the more tab's popup while the activity is
 * alive, then opens an image picker over external media images with request code 1, which keeps
 * its result apart from the camera's code 0.
 */
package com.brabedex.wemedia;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

class GalleryClickListener implements View.OnClickListener {
	final MainTabMoreActivity activity;

	GalleryClickListener(MainTabMoreActivity activity) {
		this.activity = activity;
	}

    @Override
    public void onClick(View v) {
        if (this.activity.getActivity() != null && !this.activity.getActivity().isFinishing() && this.activity.popupWindow != null) {
            this.activity.popupWindow.dismiss();
        }
        Intent intent = new Intent("android.intent.action.PICK", null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        this.activity.startActivityForResult(intent, 1);
    }
}
