/*
 * Handles the take-photo choice: it closes the more tab's popup while the activity is still alive,
 * then starts the camera with request code 0 and asks it to write the picture to the shared photo
 * file path.
 */
package com.brabedex.wemedia;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.brabedex.wemedia.loader.StoragePaths;

import java.io.File;

class CameraClickListener implements View.OnClickListener {
	final MainTabMoreActivity activity;

	CameraClickListener(MainTabMoreActivity activity) {
		this.activity = activity;
	}

    @Override
    public void onClick(View v) {
        if (this.activity.getActivity() != null && !this.activity.getActivity().isFinishing() && this.activity.popupWindow != null) {
            this.activity.popupWindow.dismiss();
        }
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        intent.putExtra("output", Uri.fromFile(new File(StoragePaths.photoFile)));
        // Creates the photo file's parent folder first so that the camera app has a place to write
        // the output file.
        if (!new File(StoragePaths.photoFile).getParentFile().exists()) {
            new File(StoragePaths.photoFile).getParentFile().mkdirs();
        }
        this.activity.startActivityForResult(intent, 0);
    }
}
