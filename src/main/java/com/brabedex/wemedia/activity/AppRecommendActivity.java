/*
 * Shows a list of recommended apps, and onCreate decides whether that list comes from a cached
 * JSON file or from the network. Without a network the cache file is parsed and shown at once.
 * With a network, a missing or stale cache starts AppRecommendLoadTask with the header spinner
 * running; otherwise the cache is used. showRecommendList builds the adapter from the recommends
 * array, so that array has to be set before it is called.
 */
package com.brabedex.wemedia.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.compat.actionbar.ActionBarHelper;
import com.brabedex.json.WemediaJsonParser;
import com.brabedex.common.util.CacheFileUtil;
import com.brabedex.common.util.ConnectivityUtil;
import com.brabedex.common.util.Logger;
import com.brabedex.common.util.TimeUtils;
import com.brabedex.wemedia.BaseActivity;
import com.brabedex.wemedia.R;
import com.brabedex.wemedia.adapter.AppRecommendAdapter;
import com.brabedex.wemedia.info.AppRecommend;
import com.brabedex.wemedia.loader.StoragePaths;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

public class AppRecommendActivity extends BaseActivity {

	private ListView listView;
	private AppRecommendAdapter adapter;
	/**
	 * showRecommendList hands this array to the adapter; it is null until onCreate parses the
	 * cache into it.
	 */
	AppRecommend[] recommends;
	File cacheFile;
	private ImageView backButton;
	private TextView titleView;
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	final void showRecommendList() {
		adapter = new AppRecommendAdapter(getApplicationContext(), listView,
				recommends);
		listView.setAdapter(adapter);
	}

	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		// Makes the header visible, and spins its icon only when loadingAnimation has been
		// prepared; with a null animation the header appears static.
		headerLayout.setVisibility(View.VISIBLE);
		if (loadingAnimation != null) {
			headerIcon.startAnimation(loadingAnimation);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (Build.VERSION.SDK_INT > 10 && ActionBarHelper.isSupported()) {
			getActionBar().setDisplayOptions(0);
			ActionBarHelper.configure(getActionBar(), true);
		} else {
			Logger.logDebug("onCreate", "no here");
			getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		}
		setContentView(R.layout.app_recommend);
		backButton = (ImageView)findViewById(R.id.header_back_button);
		backButton.setImageResource(R.drawable.share_close_selector);
		backButton.setOnClickListener(new AppRecommendCloseClickListener(this));
		titleView = (TextView)findViewById(R.id.header_title_text);
		titleView.setText(R.string.recommend_app_title);
		
		listView = (ListView) findViewById(R.id.listView);
		listView.setOnItemClickListener(new AppRecommendItemClickListener(this));
		cacheFile = new File(StoragePaths.appRecommendDir + File.separator
				+ "apprecommend.cache");
		// Offline, the cache is parsed without checking that the file exists, and whatever
		// parseAppRecommends returns is passed to the adapter.
		if (!ConnectivityUtil.isNetworkAvailable(getApplicationContext())) {
			recommends = WemediaJsonParser.parseAppRecommends(CacheFileUtil
					.readJsonObject(cacheFile));
			showRecommendList();
		} else {
			// A network load runs when the file is missing or when TimeUtils.isExpired judges its
			// last-modified time stale against the current time, given the argument 10.
			// initTitleBar starts the spinner before the task runs.
			if (cacheFile == null
					|| !cacheFile.exists()
					|| TimeUtils.isExpired(cacheFile.lastModified(),
							System.currentTimeMillis(), 10)) {
				initTitleBar();
				AppRecommendLoadTask task = new AppRecommendLoadTask(this);
				task.execute();
			} else {
				recommends = WemediaJsonParser.parseAppRecommends(CacheFileUtil
						.readJsonObject(cacheFile));
				showRecommendList();
			}
		}
	}

	
}
