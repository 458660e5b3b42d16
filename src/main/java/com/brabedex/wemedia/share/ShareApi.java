/*
 * Sends article-related API calls for one shared instance: fetching an article, reporting it,
 * recording a share, and loading the Android square configuration. Each method builds an
 * ApiRequest with its own type code, attaches the caller's callback and sends it through
 * RequestLauncher. Reads use GET and writes use POST form parameters. The uid sent always comes
 * from the current AccountManager account.
 */
package com.brabedex.wemedia.share;

import com.brabedex.wemedia.info.ShareBeansInfo;
import com.brabedex.wemedia.listener.ResponseCallback;
import com.brabedex.wemedia.personalCenter.account.AccountManager;
import com.brabedex.wemedia.util.net.ApiRequest;
import com.brabedex.wemedia.util.net.ApiResponse;
import com.brabedex.wemedia.util.net.RequestLauncher;

import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ShareApi implements ResponseCallback {

	private static ShareApi instance = new ShareApi();

	public static ShareApi getInstance() {
		return instance;
	}

	/**
	 * GET of post/view/{articleId} carrying the viewer's uid and the fixed flag scroll-src=1.
	 */
	public void loadArticle(String articleId, ResponseCallback callback) {
		ApiRequest request = new ApiRequest();
		// Type codes here overlap with GroupManager's, where 2001 is also the related-groups
		// request. A callback shared by both cannot tell the two apart by code alone.
		request.setRequestType(2001);
		StringBuffer url = new StringBuffer();
		url.append("http://api.media-host.example/index.php/post/view/");
		url.append(articleId);
		url.append("?uid=");
		url.append(AccountManager.getInstance().getUid2());
		url.append("&scroll-src=1");
		request.setUrl(url.toString());
		request.setListener(callback);
		RequestLauncher.executeGet(request);
	}

	/**
	 * POSTs a report of the article with object_type fixed at "1" and the current uid.
	 */
	public void reportContent(String articleId, ResponseCallback callback) {
		ApiRequest request = new ApiRequest();
		request.setRequestType(2000);
		List<NameValuePair> params = new LinkedList<NameValuePair>();
		params.add(new BasicNameValuePair("id", articleId));
		params.add(new BasicNameValuePair("uid", AccountManager.getInstance()
				.getUid2()));
		params.add(new BasicNameValuePair("object_type", "1"));
		request.setUrl("http://api.media-host.example/index.php/report/submit");
		request.setListener(callback);
		request.setParams(params);
		RequestLauncher.executePost(request);
	}

	@Override
	public void onResponse(int type, ApiResponse response) {

	}

	/**
	 * POSTs the forward record. The social type is sent as its decimal string, so type 3 becomes
	 * "3".
	 */
	public void shareArticle(ResponseCallback callback, ShareBeansInfo bean,int type) {
		ApiRequest request = new ApiRequest();
		request.setRequestType(2003);

		request.setUrl("http://api.media-host.example/index.php/post/forward");
		List<NameValuePair> params = new LinkedList<NameValuePair>();
		params.add(new BasicNameValuePair("article_id", bean.getId()));
		params.add(new BasicNameValuePair("uid", AccountManager.getInstance()
				.getUid2()));
		params.add(new BasicNameValuePair("share_social_type", type + ""));
		request.setParams(params);

		request.setListener(callback);

		RequestLauncher.executePost(request);
	}

	/**
	 * Fetches the Android-specific square configuration with no parameters.
	 */
	public void loadConfig(ResponseCallback callback) {
		ApiRequest request = new ApiRequest();
		request.setRequestType(2002);

		request.setUrl("http://api.media-host.example/index.php/square/config/android");
		request.setListener(callback);
		RequestLauncher.executeGet(request);
	}

}
