/*
 * Opens the system image picker over the external media store, limited to image MIME types, from
 * the photo-source dialog.
 */
package com.brabedex.wemedia.personalCenter.views;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;

/**
 * The dialog's gallery button: picks an image, which onActivityResult (request 1) then crops.
 */
class CancelPhotoListener implements DialogInterface.OnClickListener {

	final PersonalInfoActivity activity;

	CancelPhotoListener(PersonalInfoActivity personalInfoActivity) {
		super();
		activity = personalInfoActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		Intent intent = new Intent(Intent.ACTION_PICK, null);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		// Request code 1 is how onActivityResult tells a gallery pick from a camera shot (2);
		// changing it here needs the same change there.
		activity.startActivityForResult(intent, 1);
	}
}
