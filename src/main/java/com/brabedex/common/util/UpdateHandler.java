/*
 * Handles the update steps posted by VersionUpdater and ApkDownloadRunnable on the looper of the
 * thread that created it, reading and writing the owner's fields. Message 3 builds the update
 * dialog after a version check. Message 1 closes the dialog and starts the download thread.
 * Message 4 opens the downloaded APK in the installer.
 */
package com.brabedex.common.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.brabedex.wemedia.R;
import com.brabedex.wemedia.view.RecommendLoader;

class UpdateHandler extends Handler {
	final VersionUpdater owner;

	UpdateHandler(VersionUpdater owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:
			if (owner.updateDialog != null) {
				owner.updateDialog.dismiss();
			}
			new Thread(owner.downloadRunnable).start();
			owner.downloading = true;
			break;

		case 3:
			// A newer server version builds the dialog with -1 and turns forceUpdate on, so the
			// dialog is shown. Otherwise it uses 0 and the dialog appears only if forceUpdate was
			// already set.
			if (owner.latestVersion > ScreenInfo
					.getVersionCode((Context) owner.context)) {
				owner.updateDialog = new RecommendLoader(owner.context,
						R.layout.txt_view, -1,
						owner.handler);
				
				if (owner.forceUpdate == false){
					owner.forceUpdate = true;
				}

			} else {
				owner.updateDialog = new RecommendLoader(owner.context,
						R.layout.txt_view, 0,
						owner.handler);
			}
			if (owner.updateDialog == null) {
				break;
			}
			if(owner.forceUpdate)
			{
			owner.updateDialog.show();
			}
			break;
		case 4:
			Intent intent = new Intent();
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setAction(android.content.Intent.ACTION_VIEW);
			// Passes the saved file to the system package installer; ApkDownloadRunnable sends
			// this message only after the signature check passes.
			intent.setDataAndType(Uri.fromFile(owner.apkFile),
					"application/vnd.android.package-archive");
			owner.context.startActivity(intent);
			break;

		}
	}

}
