/*
 * Starts the system camera so the shot lands in a fixed file that the activity can find again
 * after the result comes back.
 */
package com.brabedex.wemedia.personalCenter.views;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

/**
 * The dialog's camera button: the photo is written to xiaoma.jpg on external storage, which
 * onActivityResult (request 2) then crops.
 */
class CameraListener implements DialogInterface.OnClickListener {

	final PersonalInfoActivity activity;

	CameraListener(PersonalInfoActivity personalInfoActivity) {
		super();
		activity = personalInfoActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The file name is fixed, so each capture replaces the last one; request code 2 must match
		// the branch in onActivityResult that crops it.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(
				Environment.getExternalStorageDirectory(), "xiaoma.jpg")));
		activity.startActivityForResult(intent, 2);
	}
}
