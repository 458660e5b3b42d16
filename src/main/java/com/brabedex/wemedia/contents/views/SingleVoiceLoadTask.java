/*
 * Background task that fetches the article's first image over HTTP and hands it to the voice
 * screen's gif view. doInBackground downloads off the main thread, and onPostExecute passes the
 * stream on from the main thread. The URL comes from the activity's article, so that article needs
 * at least one image before execute is called.
 */
package com.brabedex.wemedia.contents.views;

import android.os.AsyncTask;

import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;

class SingleVoiceLoadTask extends AsyncTask {

	final SingleVoiceActivity activity;
	
	SingleVoiceLoadTask(SingleVoiceActivity singleImageActivity1) {
		super();
		activity = singleImageActivity1;
	}

	protected InputStream downloadImage(String... st) {
		InputStream is = null;
		try {
			HttpClient httpClient = new DefaultHttpClient();
			HttpGet method = new HttpGet(activity.article.getImages()[0].getImgUrl());
			HttpResponse res = null;
			res = httpClient.execute(method);
			HttpEntity entity = res.getEntity();
			// Buffering pulls the whole body into memory, so the returned stream is still readable
			// after the request ends.
			BufferedHttpEntity b_entity = new BufferedHttpEntity(entity);
			is = b_entity.getContent();
		} catch (Exception e) {
			// Any network error is logged and null is returned, which showImage then skips.
			e.printStackTrace();
		}
		return is;
	}

	protected void showImage(InputStream is) {
		if (is != null) {
			activity.gifView.setGifImage(is);
		}
	}

	@Override
	protected Object doInBackground(Object... st) {
		return downloadImage();
	}

	@Override
	protected void onPostExecute(Object result) {
		showImage((InputStream) result);
	}

}
