/*
 * Clears the app's file caches and the image loader's disk and memory caches off the UI thread. It
 * then asks the panel's handler to stop the loading animation and close the loading popup, and
 * finally shows a completion dialog on the UI thread.
 */
package com.brabedex.common.sharing;

import android.os.AsyncTask;

import com.brabedex.common.util.CacheFileUtil;
import com.brabedex.wemedia.R;
import com.nostra13.universalimageloader.core.ImageLoader;

class CacheClearTask extends AsyncTask<Void, Void, String> {	
	final SharePanel panel;
	
	CacheClearTask(SharePanel shareDialog) {
		panel = shareDialog;
	}
	
	protected String runInBackground(Void ...unused) {		
		CacheFileUtil.clearCaches();
        final ImageLoader imageLoader = ImageLoader.getInstance();		
		if (imageLoader != null) {
			imageLoader.clearDiskCache();		
			imageLoader.clearMemoryCache();
		}// if
		
        // The one-second pause keeps the loading popup on screen at least that long; an
        // interrupted sleep is ignored.
        try {
			Thread.sleep(1000);
		} catch(Exception e) {
			
		}
        
        panel.handler.sendEmptyMessage(1);
        panel.handler.sendEmptyMessage(2);
        
        return null;
	}// runInBackground
	
	protected void showResult(String unused) {
        panel.showDialog(panel.context.getString(R.string.clear_complete));
	}// showResult

	@Override
	protected String doInBackground(Void... params) {
		return runInBackground(params);
	}

	@Override
	protected void onPostExecute(String result) {
		showResult(result);
	}
}// CacheClearTask
