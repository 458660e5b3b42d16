/*
 * Eager singleton that issues three GET requests for ranking data, each asking the server for ten
 * entries. Each call tags its request with a type code (5001 topics, 5002 communities, 5003 users)
 * and hands the callback to RequestLauncher. The callback later receives that code, so one handler
 * can tell the replies apart, as RankingActivity.onResponse does.
 */
package com.brabedex.wemedia.square.api;

import com.brabedex.wemedia.listener.ResponseCallback;
import com.brabedex.wemedia.util.net.ApiRequest;
import com.brabedex.wemedia.util.net.RequestLauncher;

public class RankingApi {
	private static RankingApi instance = new RankingApi();
	public static RankingApi getInstance(){
		return instance;
	}
	/**
	 * 热门话题榜接口
	 */
	public  void  requestPopularTopics(ResponseCallback callback){
		ApiRequest apiRequest = new ApiRequest();
		// This code must match a case in the callback's switch, or the reply is ignored.
		apiRequest.setRequestType(5001);
		String url = "http://api.app.example/index.php/rank/get_popular_topics?size=10";
		apiRequest.setUrl(url);
		apiRequest.setListener(callback);
		RequestLauncher.executeGet(apiRequest);		
	}
	/**
	 * 热门社区榜接口
	 */
	public  void  requestPopularGroups(ResponseCallback callback){
		ApiRequest apiRequest = new ApiRequest();
		apiRequest.setRequestType(5002);
		String url = "http://api.app.example/index.php/rank/get_popular_communitys?size=10";
		apiRequest.setUrl(url);
		apiRequest.setListener(callback);
		RequestLauncher.executeGet(apiRequest);
	}
	 /**
	 * 热门用户榜接口
	 */
	public  void  requestPopularUsers(ResponseCallback callback){
		ApiRequest apiRequest = new ApiRequest();
		apiRequest.setRequestType(5003);
		String url = "http://api.app.example/index.php/rank/get_popular_users?size=10";
		apiRequest.setUrl(url);
		apiRequest.setListener(callback);
		RequestLauncher.executeGet(apiRequest);	
	}
}
