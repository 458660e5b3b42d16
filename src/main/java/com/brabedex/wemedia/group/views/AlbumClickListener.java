/*
 * Handles a dialog button in CreateGroupActivity. It closes the dialog and opens the system picker
 * for an image from external media.
 */
package com.brabedex.wemedia.group.views;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;

/**
 * The dialog's gallery button: picks an image, which onActivityResult (request 1) then crops.
 */
class AlbumClickListener implements DialogInterface.OnClickListener {

	final CreateGroupActivity activity;

	AlbumClickListener(CreateGroupActivity createGroupActivity) {
		super();
		activity = createGroupActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		Intent intent = new Intent(Intent.ACTION_PICK, null);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		activity.startActivityForResult(intent, 1);
	}
}
