/*
 * Runnable that uploads the given file to an upload URL built from the account id, which is read
 * when the runnable runs rather than when it is built; the upload result is ignored.
 */
package com.brabedex.wemedia;

import com.brabedex.wemedia.loader.AccountHolder;

import java.io.File;

class FileWriteRunnable implements Runnable {
	final MainTabMoreActivity activity;

	private final File file;

	FileWriteRunnable(MainTabMoreActivity activity, File file) {
		this.activity = activity;
		this.file = file;

	}

	@Override
	public void run() {
        com.brabedex.common.util.HttpUtil.uploadFile(this.file, com.brabedex.json.ApiUrls2.getUploadFirstUrl(AccountHolder.getAccountId()));
	}

}
