/*
 * Background task started by loadCachedNews; its background step returns null without reading the
 * int arrays it is given.
 */
package com.brabedex.wemedia.loader;

import android.os.AsyncTask;

class PreloadTask extends AsyncTask<int[], Void, Void> {
	final NewsDataController controller;

	PreloadTask(NewsDataController controller) {
		this.controller = controller;
	}

	protected Void checkCache(int[]... params) {
		return null;
	}

	@Override
	protected Void doInBackground(int[]... params) {
		return checkCache(params);
	}

}
