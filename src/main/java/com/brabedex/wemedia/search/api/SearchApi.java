/*
 * Builds GET requests for the search endpoints on one fixed base URL and passes them to
 * RequestLauncher, with the caller's ResponseCallback as listener. Each request carries a request
 * type that the listener's onResponse switches on: 4004 for both popular lists, 4001 for
 * communities, 4002 for users and 4003 for articles. Keyword searches also tag the request with
 * the raw keyword, which the activities compare with their current keyword to drop replies for
 * older text.
 */
package com.brabedex.wemedia.search.api;

import android.net.Uri;
import android.text.TextUtils;

import com.brabedex.wemedia.base.BaseActivity;
import com.brabedex.wemedia.listener.ResponseCallback;
import com.brabedex.wemedia.util.net.ApiRequest;
import com.brabedex.wemedia.util.net.RequestLauncher;

public class SearchApi {

    /**
     * Eagerly created single instance; the class has no other fields, so every caller shares a
     * stateless object.
     */
    private static SearchApi instance = new SearchApi();
    
    private SearchApi() {

    }
    
    public static SearchApi getInstance() {
        return instance;
    }
    
    public void loadPopularCommunities(ResponseCallback listener) {
        ApiRequest request = new ApiRequest();
        request.setRequestType(4004);

        String url = new StringBuilder().append("http://api.service.example/index.php/").append(
                "search/get_popular_communitys?size=10").toString();

        request.setUrl(url);
        request.setListener(listener);
        
        RequestLauncher.executeGet(request);
    }
    
    /**
     * type is appended as a query value; the article screen passes 3.
     */
    public void loadPopularKeywords(ResponseCallback listener,int type) {
        ApiRequest request = new ApiRequest();
        request.setRequestType(4004);

        String url = new StringBuilder().append("http://api.service.example/index.php/").append(
                "search/get_popular_keywords?size=10&type="+type).toString();

        request.setUrl(url);
        request.setListener(listener);
        
        RequestLauncher.executeGet(request);
    }
    
    public void searchArticles(String keyword,int start,ResponseCallback listener,boolean shouldDialogShow) {
        ApiRequest request = new ApiRequest();
        // The tag is the unencoded keyword while the URL carries Uri.encode(keyword), so a reply
        // can be matched against the text as typed.
        request.setTag(keyword);
        request.setRequestType(4003);
        
        int rows = 10;
        

        // start is a page index, not an offset: page 2 becomes start=20&rows=10.
        String url = new StringBuilder().append("http://api.service.example/index.php/").append(
                "search/search_articles?keyword=" + Uri.encode(keyword) + "&start=" + start*rows + "&rows=" + rows).toString();

        request.setUrl(url);
        request.setListener(listener);
        
        // Only the first page uses executeWithActivity, which casts the listener, so the listener
        // must be a BaseActivity; later pages use a plain executeGet.
        if (start == 0) {
            RequestLauncher.executeWithActivity(request, (BaseActivity) listener);
        } else {
            RequestLauncher.executeGet(request);
        }
    }
    
    public void searchCommunities(String keyword,ResponseCallback listener) {
        ApiRequest request = new ApiRequest();
        request.setRequestType(4001);
        request.setTag(keyword);

        String url = new StringBuilder().append("http://api.service.example/index.php/").append(
                "search/search_communitys?keyword=" + Uri.encode(keyword)).toString();
        request.setUrl(url);
        request.setListener(listener);
        
        // As with the first article page, the listener is cast and must be a BaseActivity.
        RequestLauncher.executeWithActivity(request, (BaseActivity) listener);
    }
    
    public void searchUsers(String communityId, String keyword, ResponseCallback listener) {
        ApiRequest request = new ApiRequest();
        request.setRequestType(4002);
        request.setTag(keyword);

        String url = new StringBuilder().append("http://api.service.example/index.php/").append(
                "search/search_users?keyword=" + Uri.encode(keyword)).toString();
        // communityId is added only when non-empty and is appended without encoding.
        if (!TextUtils.isEmpty(communityId)) {
            url += "&community_id=" + communityId;
        }

        request.setUrl(url);
        request.setListener(listener);
        
        RequestLauncher.executeWithActivity(request, (BaseActivity) listener);
    }

}
