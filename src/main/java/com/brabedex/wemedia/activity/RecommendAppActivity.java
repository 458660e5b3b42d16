/*
 * Shows a paged list of recommended apps that is fetched as JSON. onCreate sets up the header and
 * the list, starts the request for page 1, and attaches refresh and load-more listener objects
 * built around this activity. loadFirstPage and loadNextPage replace loadTask with a new request
 * only while the current task's loading flag is false. Each response comes back through
 * onJsonResult, which stores the parsed list in recommends and posts message 0 for page 1 or
 * message 1 for any later page to the handler.
 */
package com.brabedex.wemedia.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.compat.actionbar.ActionBarHelper;
import com.brabedex.common.util.Logger;
import com.brabedex.json.ApiUrls2;
import com.brabedex.json.JsonDataParser;
import com.brabedex.json.JsonRequestTask;
import com.brabedex.wemedia.R;
import com.brabedex.wemedia.adapter.RecommendAdapter;
import com.brabedex.wemedia.listener.JsonCallback;
import com.brabedex.wemedia.view.RecommendListView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RecommendAppActivity extends Activity implements OnClickListener, JsonCallback {
	private ImageView backButton;
	private TextView titleView;
	RecommendListView recommendList;
	/**
	 * The page number is 1-based. loadFirstPage resets it and loadNextPage increments it before
	 * building the URL, so it counts requested pages rather than received ones.
	 */
	private int page = 1;
	private String url;
	/**
	 * Must be non-null before loadFirstPage or loadNextPage runs, because both read its loading
	 * flag first. onCreate assigns it.
	 */
	private JsonRequestTask loadTask;
	List recommends;
	private RecommendAdapter adapter;
	private Handler handler = new RecommendAppHandler(this);

	/**
	 * The field is reset to 1 and the URL is rebuilt even when a task is still loading. In that
	 * case no new request starts.
	 */
	public void loadFirstPage() {
		page = 1;
		url = ApiUrls2.getRecommendApkListUrl(page);
		if (!loadTask.loading) {
			if (recommendList != null) {
				recommendList.showRefreshing();
			}
			loadTask = new JsonRequestTask(0, url, page, this);
			loadTask.execute(new String[]{null, null, null});
		}
	}

	@Override
	public void onJsonResult(int key, int page, JSONObject json) {
		// Cleared first so that a missing response, a non-zero status or a parse failure never
		// leaves the previous page's list in place. The handler message is still sent afterwards.
		recommends = null;
		if(json != null){
			Logger.logDebug("RecommendAppActivity", page + json.toString());
			try {
				if(json.getInt("status") == 0){
					recommends = JsonDataParser.parseRecommendations(json);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// This page is the callback argument echoing what was passed to JsonRequestTask, not the
		// field. For example, a request for page 3 posts message 1.
		if(page == 1){
			handler.sendEmptyMessage(0);
		}
		else{
			handler.sendEmptyMessage(1);
		}
	}

	public void loadNextPage() {
		// The page advances only when no task is loading, so repeated load-more triggers during a
		// request don't skip pages.
		if (!loadTask.loading) {
			page++;
			Logger.printLog("mNextPage-------" + page);
			url = ApiUrls2.getRecommendApkListUrl(page);
			loadTask = new JsonRequestTask(0, url, page, this);
			loadTask.execute(new String[]{null, null, null});
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.register_back_button:
			finish();
			break;
		default:
			break;
		}
	}

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before content is set; here that happens even before
		// super.onCreate.
		if (Build.VERSION.SDK_INT > 10 && ActionBarHelper.isSupported()) {
			getActionBar().setDisplayOptions(0);
			ActionBarHelper.configure(getActionBar(), true);
		} else {
			getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		}

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recommend_app);
		backButton = (ImageView) findViewById(R.id.register_back_button);
		backButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.register_head_text);
		titleView.setText(getResources().getString(R.string.recommend_apps));
		recommendList = (RecommendListView) findViewById(R.id.recommend_apps_list);
		recommendList.showRefreshing();
		recommendList.setLoadMoreEnable(false);
		adapter = new RecommendAdapter(this);
		recommendList.setAdapter(adapter);
		// The page is still 1 here, from the field initializer.
		url = ApiUrls2.getRecommendApkListUrl(page);
		loadTask = new JsonRequestTask(0, url, page, this);
		loadTask.execute(new String[]{null, null, null});
		recommendList.setOnRefreshListener(new RecommendAppRefreshListener(this));
		recommendList.setOnLoadMoreListener(new RecommendAppLoadMoreListener(this));
	}
}
