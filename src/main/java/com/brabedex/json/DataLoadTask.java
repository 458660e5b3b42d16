/*
 * Loads one page of tag data for a tab off the main thread and hands the raw JSONObject to a
 * listener. doInBackground calls fetchData, which picks the cancel-tag or subscribe-tag URL from
 * ApiUrls2 by the useAltEndpoint flag. It fetches that URL through HttpUtil and passes the result
 * to onJsonReply together with tabIndex.
 */
package com.brabedex.json;

import android.os.AsyncTask;

import com.brabedex.common.util.HttpUtil;
import com.brabedex.wemedia.loader.AccountHolder;
import com.brabedex.wemedia.listener.JsonReplyListener;

import org.json.JSONObject;

public class DataLoadTask extends AsyncTask{
	private int page,userId,pageSize,tabIndex;
	private JsonReplyListener resultListener;
    private boolean useAltEndpoint;
    private boolean failed=false;
	public DataLoadTask(int page, int pageSize,boolean isCancelActive,int tabIndex,JsonReplyListener resultListener) {
		this.useAltEndpoint=isCancelActive;
		this.page = page;
		this.pageSize = pageSize;
		// An account id of -1 is sent to the server as user 0.
		userId = AccountHolder.getAccountId() != -1 ? AccountHolder.getAccountId() : 0;
		this.tabIndex = tabIndex;
		this.resultListener = resultListener;
	}
	
	
	
	@Override
	protected void onPreExecute() {
		
	}
	
	protected String fetchData(Void... params) {
		
		JSONObject jObject ;
		if(useAltEndpoint){
			jObject = HttpUtil.getJsonObject(ApiUrls2.cancelTagUrl(userId, page, pageSize));
		}else{
			jObject = HttpUtil.getJsonObject(ApiUrls2.subscribeTagUrl(userId, page, pageSize));
		}
		// This runs inside doInBackground, so the listener is called on the worker thread, not the
		// UI thread.
		if(resultListener!=null){
			resultListener.onJsonReply(tabIndex, jObject);
		}
		
		// Always null, so onPostExecute passes null on to onResult.
		return null;
	}
	
	protected void onResult(String result) {
		
	}
	@Override
	protected Object doInBackground(Object... params) {
		return fetchData();
	}



	@Override
	protected void onPostExecute(Object result) {
		onResult((String)result);
	}
}
