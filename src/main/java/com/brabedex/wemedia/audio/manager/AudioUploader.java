/*
 * Sends audio posts and uploads to the server, and plays audio from a local cache or by
 * downloading it. upload2 hands bytes to TokenHolder; when no token is held it parks the upload
 * and calls requestToken, and onResponse resumes the parked upload once the token reply arrives.
 * playAudio and markCached share one cache naming rule: the audio cache directory plus a URL's
 * hashCode, which UploadTask also uses when it downloads.
 */
package com.brabedex.wemedia.audio.manager;

import android.text.TextUtils;

import com.uploader.client.TokenHolder;
import com.uploader.param.UploadParams;
import com.gauss.audio.AudioPlayer;
import com.gauss.audio.ProgressListener;
import com.brabedex.common.util.FileUtil;
import com.brabedex.wemedia.listener.ResponseCallback;
import com.brabedex.wemedia.loader.StoragePaths;
import com.brabedex.wemedia.personalCenter.account.AccountManager;
import com.brabedex.wemedia.util.net.ApiRequest;
import com.brabedex.wemedia.util.net.ApiResponse;
import com.brabedex.wemedia.util.net.RequestLauncher;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class AudioUploader implements ResponseCallback {
	private static AudioUploader instance = new AudioUploader();
	
	private AudioUploader() {
	}
	
	public static AudioUploader getInstance() {
		return instance;
	}
	
	public static String fileKey = "";
	
	/* 发布 */
	public void postAudio(String title, String topic, String topic_title, String play_url, String topic_id, int audioLength, ResponseCallback listener) {
		try {
			ApiRequest request = new ApiRequest();
			request.setRequestType(3101);

			List<NameValuePair> pairs = new LinkedList<NameValuePair>();
			// The topic_title argument is sent as community_id, and topic is sent as text only
			// when it is non-empty.
			pairs.add(new BasicNameValuePair("community_id", topic_title));
			pairs.add(new BasicNameValuePair("uid", AccountManager.getInstance().getUid2()));
			pairs.add(new BasicNameValuePair("play_url", play_url));
			pairs.add(new BasicNameValuePair("topic_id", topic_id));
			if (!TextUtils.isEmpty(topic))
				pairs.add(new BasicNameValuePair("text", topic));
			pairs.add(new BasicNameValuePair("title", title));
			pairs.add(new BasicNameValuePair("object_type", "16"));
			pairs.add(new BasicNameValuePair("length", "" + audioLength));

			request.setUrl("http://api.audio-app.example/index.php/post/add");
			request.setListener(listener);
			request.setParams(pairs);

			RequestLauncher.executePost(request);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void markCached(String url) {
		try {
			// The prefix is added before hashing, so a later playAudio with that full prefixed URL
			// computes the same hashCode and finds this copy instead of downloading.
			int hashCode = ("http://img.audio-app.example/" + url).hashCode();
			// Copies the file RecordPopup records into, so this must run after a recording ends
			// and before the next showAtLocation deletes it.
			FileUtil.copyFile("/mnt/sdcard/gauss.spx", StoragePaths.audioCacheDir + hashCode);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void upload2(String fileName, byte[] data, UploadParams response, com.brabedex.wemedia.ugc.request.UploadCallback listener) {
        try {
        	// without a token, keep the upload pending and fetch one first
        	if(TextUtils.isEmpty(TokenHolder.token)) {
        		// Only one upload can wait here: a second call before the token reply overwrites
        		// these four fields, and the first upload is dropped.
        		pendingFileName = fileName;
        		pendingData = data;
        		pendingCallback = response;
        		pendingListener = listener;
        		requestToken();
        	}else {
        		TokenHolder.getInstance().upload(fileName, data, response, listener);
        	}
        }catch(Exception e) {
        	e.printStackTrace();
        }
	}
	
	private String pendingFileName;
	private byte[] pendingData;
	private UploadParams pendingCallback;
	private com.brabedex.wemedia.ugc.request.UploadCallback pendingListener ;
	/**
	 * The request is tagged 3102 so onResponse can tell its reply apart, and this singleton is set
	 * as the listener.
	 */
	public void requestToken() {
		try {
			ApiRequest request = new ApiRequest();
			request.setRequestType(3102);
			request.setUrl("http://api.audio-app.example/index.php/post/get_token");
			request.setListener(this);
			RequestLauncher.executeGet(request);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onResponse(int requestId, ApiResponse response) {
		switch(requestId) {
		case 3102:
			try {
				// Only status 0 stores the token and reruns the parked upload, which now takes the
				// TokenHolder branch; any other status leaves the upload unsent.
				if(response.getStatus() == 0) {
					TokenHolder.token = response.getData().toString();
					upload2(pendingFileName, pendingData, pendingCallback, pendingListener);
				}
			}catch(Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	public void playAudio(String url, ProgressListener callback) {
		int hashCode = url.hashCode();
		String local = StoragePaths.audioCacheDir + hashCode;
		File file = new File(local);
		if(file.exists()) {
			new AudioPlayer(local).play(callback);
		}else {
			// On a cache miss the audio is downloaded in the background; UploadTask writes to this
			// same path, so the next call plays from the cache.
			new UploadTask(this, url, callback).execute("");
		}
	}
}
