// Stand-in for the old Sina Weibo SDK's com.weibo.sdk.android.api.StatusesAPI (called in the
// decompiled code also as com.weibo.sdk.android.a.a_2: a(String, String, String, listener) =
// update). It keeps every status it sends in a list that a test can read, then posts it to
// api.weibo.com (the local server, through the hosts file) with AsyncWeiboRunner, which hands
// the answer to the listener.
package com.weibo.sdk.android.api;

import android.text.TextUtils;

import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.WeiboParameters;
import com.weibo.sdk.android.net.AsyncWeiboRunner;
import com.weibo.sdk.android.net.RequestListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StatusesAPI {

	private static final String API_SERVER = "https://api.weibo.com/2";

	/** The parameters of every status sent (status, lat, long, pic when a picture goes along, access_token). */
	public static final List<WeiboParameters> sentStatuses = Collections.synchronizedList(new ArrayList<WeiboParameters>());

	private final Oauth2AccessToken accessToken;

	public StatusesAPI(Oauth2AccessToken accessToken) {
		this.accessToken = accessToken;
	}

	public void update(String content, String lat, String lon, RequestListener listener) {
		WeiboParameters params = statusParams(content, lat, lon);
		sentStatuses.add(params);
		AsyncWeiboRunner.request(API_SERVER + "/statuses/update.json", params, "POST", listener);
	}

	public void upload(String content, String file, String lat, String lon, RequestListener listener) {
		WeiboParameters params = statusParams(content, lat, lon);
		params.add("pic", file);
		sentStatuses.add(params);
		AsyncWeiboRunner.request(API_SERVER + "/statuses/upload.json", params, "POST", listener);
	}

	private WeiboParameters statusParams(String content, String lat, String lon) {
		WeiboParameters params = new WeiboParameters();
		params.add("status", content);
		if (!TextUtils.isEmpty(lat)) {
			params.add("lat", lat);
		}
		if (!TextUtils.isEmpty(lon)) {
			params.add("long", lon);
		}
		params.add("access_token", accessToken.getToken());
		return params;
	}
}
