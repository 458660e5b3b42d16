// Stand-in for the Tencent Weibo OAuth1 client of the Tencent Weibo SDK (called in the decompiled
// code as com.weibo.b.a.b: a() = requestToken, a(token, secret, verifier) = accessToken,
// a(token, secret, format, content, clientIp) = add, the same with String[] picPaths = addPic).
// There is no open.t.qq.com here, so it answers as the service would for one account:
//   request token      = a fresh random oauth_token / oauth_token_secret pair
//   access token       = "tqq-token-" + name / "tqq-secret-" + name, for a request token it issued
//                        and a non-empty verifier (the authorize page's answer); name = system
//                        property stub.tqq.name (default tqq0000000001)
// add / addPic keep each post in a list that a test can read.
package com.weibo.oauth;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class TencentWeiboClient {

	/** One post sent through add or addPic. */
	public static class Post {
		public final String accessToken;
		public final String format;
		public final String content;
		public final String clientIp;
		/** null for add. */
		public final String[] picPaths;

		Post(String accessToken, String format, String content, String clientIp, String[] picPaths) {
			this.accessToken = accessToken;
			this.format = format;
			this.content = content;
			this.clientIp = clientIp;
			this.picPaths = picPaths;
		}
	}

	/** Every post sent, in order. */
	public static final List<Post> posts = Collections.synchronizedList(new ArrayList<Post>());

	// request token -> its secret, for the request tokens handed out and not yet exchanged
	private static final Map<String, String> requestTokens = Collections.synchronizedMap(new HashMap<String, String>());

	public Map<String, String> requestToken() {
		String token = UUID.randomUUID().toString().replace("-", "");
		String secret = UUID.randomUUID().toString().replace("-", "");
		requestTokens.put(token, secret);
		Map<String, String> result = new HashMap<String, String>();
		result.put("oauth_token", token);
		result.put("oauth_token_secret", secret);
		return result;
	}

	/** An empty map when the request token is unknown or the verifier is empty. */
	public Map<String, String> accessToken(String requestToken, String requestTokenSecret, String verifier) {
		Map<String, String> result = new HashMap<String, String>();
		String secret = requestToken == null ? null : requestTokens.get(requestToken);
		if (secret != null && secret.equals(requestTokenSecret) && !TextUtils.isEmpty(verifier)) {
			requestTokens.remove(requestToken);
			String name = System.getProperty("stub.tqq.name", "tqq0000000001");
			result.put("oauth_token", "tqq-token-" + name);
			result.put("oauth_token_secret", "tqq-secret-" + name);
		}
		return result;
	}

	public void add(String accessToken, String accessTokenSecret, String format, String content, String clientIp) {
		posts.add(new Post(accessToken, format, content, clientIp, null));
	}

	public void addPic(String accessToken, String accessTokenSecret, String format, String content, String clientIp,
			String[] picPaths) {
		posts.add(new Post(accessToken, format, content, clientIp, picPaths));
	}
}
