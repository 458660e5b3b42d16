/*
 * Downloads one audio URL off the UI thread into the shared cache path, then plays it with the
 * listener passed in by AudioUploader.playAudio.
 */
package com.brabedex.wemedia.audio.manager;

import android.os.AsyncTask;

import com.gauss.audio.AudioPlayer;
import com.gauss.audio.ProgressListener;
import com.brabedex.common.util.FileUtil;
import com.brabedex.wemedia.loader.StoragePaths;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

class UploadTask extends AsyncTask<String, Void, Void> {
	private final String url;
	private final ProgressListener callback;
	final AudioUploader owner;
	InputStream stream;

	UploadTask(AudioUploader owner, String url, ProgressListener callback) {
		this.owner = owner;
		this.url = url;
		this.callback = callback;
	}

	/**
	 * Empty hook, run on the UI thread after the download through onPostExecute.
	 */
	protected void onDownloadDone(Void v) {
	}

	protected Void downloadAudio(String... params) {
		try {
			URL url2 = new URL(url);
			URLConnection conn = url2.openConnection();
			// Connecting waits up to 5 seconds and reading up to 20; a timeout surfaces as an
			// IOException, which is printed, and nothing plays.
			conn.setConnectTimeout(5000);
			conn.setReadTimeout(20000);
			stream = conn.getInputStream();
			if (stream != null) {
				// Uses the same naming rule as AudioUploader.playAudio, so a finished download
				// becomes a cache hit next time.
				String path = StoragePaths.audioCacheDir + url.hashCode();
				FileUtil.writeStreamToFile(stream, path);
				new AudioPlayer(path).play(callback);
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	@Override
	protected Void doInBackground(String... params) {
		return downloadAudio(params);
	}
	
	@Override
	protected void onPostExecute(Void result) {
		onDownloadDone(result);
	}
}
