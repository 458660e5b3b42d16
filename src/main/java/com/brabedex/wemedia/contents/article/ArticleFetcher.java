/*
 * Singleton that requests one article by id, tagged with request type 1401 and the current user's
 * uid, and sends the response to the given callback.
 */
package com.brabedex.wemedia.contents.article;

import com.brabedex.wemedia.base.BaseActivity;
import com.brabedex.wemedia.listener.ResponseCallback;
import com.brabedex.wemedia.personalCenter.account.AccountManager;
import com.brabedex.wemedia.util.net.ApiRequest;
import com.brabedex.wemedia.util.net.RequestLauncher;

public class ArticleFetcher {

	private static ArticleFetcher instance = new ArticleFetcher();

	private ArticleFetcher() {
	}

	public static ArticleFetcher getInstance() {
		return instance;
	}

	/**
	 * 加载热点文章
	 * 
	 * @param articleId
	 * @param callback
	 */
	public void loadArticle(int articleId, ResponseCallback callback) {
		ApiRequest request = new ApiRequest();
		request.setRequestType(1401);
		request.setUrl("http://api.news.example/index.php/post/view/" + articleId + "?&uid="
				+ AccountManager.getInstance().getUid2());
		request.setListener(callback);
		// The callback must also be a BaseActivity, or this cast throws ClassCastException.
		RequestLauncher.executeWithContext(request, (BaseActivity) callback);
	}
}
