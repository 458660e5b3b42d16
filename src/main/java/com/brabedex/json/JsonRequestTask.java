/*
 * Fetches one JSON document off the main thread and hands it to a JsonCallback. The URL comes from
 * the constructor, not from execute's arguments; doInBackground delegates to requestInBackground,
 * which stores the HttpUtil result in the result field, and onPostExecute, on the main thread,
 * passes it with categoryId and position to the listener. loading is raised in onPreExecute and
 * cleared on the worker thread once the fetch returns.
 */
package com.brabedex.json;

import android.os.AsyncTask;

import com.brabedex.common.util.HttpUtil;
import com.brabedex.wemedia.listener.JsonCallback;

import org.json.JSONObject;

public class JsonRequestTask extends AsyncTask<String, Integer, String> {
	private JsonCallback listener;
	private int categoryId;
	JSONObject result;
	private int position;
	public boolean loading;
	private String requestUrl;

	public JsonRequestTask(int categoryId, String requestUrl, int position,
			JsonCallback listener) {
		super();
		this.position = position;
		this.categoryId = categoryId;
		this.requestUrl = requestUrl;
		this.listener = listener;
		loading = false;
	}

	/**
	 * Leaves categoryId and position at 0, so the callback receives zeros for them.
	 */
	public JsonRequestTask(String requestUrl, JsonCallback listener) {
		super();
		this.requestUrl = requestUrl;
		this.listener = listener;
		loading = false;
	}

	protected String requestInBackground(String... params) {
		result = HttpUtil.getJsonObject(requestUrl);
		loading = false;
		return "";
	}

	protected void deliverResult(String resultdata) {
		super.onPostExecute(resultdata);
		if (listener != null)
			listener.onJsonResult(categoryId, position, result);
	}

	protected void onProgress(Integer... values) {
	}

	@Override
	protected void onCancelled() {
	}

	@Override
	protected String doInBackground(String... params) {
		return requestInBackground(params);
	}

	@Override
	protected void onPostExecute(String result) {
		deliverResult(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		loading = true;
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		onProgress(values);

	}
}
