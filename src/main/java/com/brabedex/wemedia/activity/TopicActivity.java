/*
 * Shows one topic: a header with a large image and description above a list of the topic's
 * articles. onCreate sets up the window, then reads the image URL, title, description and article
 * id from the intent extras. It sets up the shared image loader and then builds the views.
 * initImageLoader has to run before initViews, because initViews passes the loader and its display
 * options to displayImage. The header view and list are then handed to an articles controller,
 * whose refresh loads the list.
 */
package com.brabedex.wemedia.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.compat.actionbar.ActionBarHelper;
import com.brabedex.common.util.Logger;
import com.brabedex.wemedia.BaseActivity;
import com.brabedex.wemedia.MainTabActivity;
import com.brabedex.wemedia.R;
import com.brabedex.wemedia.util.CommonUtils;
import com.brabedex.wemedia.view.TTTopicArticlesListView;
import com.umeng.analytics.MobclickAgent;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * 专题列表页
 * 
 */
public class TopicActivity extends BaseActivity {

	private ImageLoader imageLoader;
	private ImageLoaderConfiguration loaderConfig;
	private DisplayImageOptions displayOptions;

	/**
	 * Initialises the global loader singleton with default settings. The options cache images in
	 * memory and on disk and decode them as RGB_565, which takes two bytes per pixel.
	 */
	private void initImageLoader() {
		imageLoader = ImageLoader.getInstance();
		loaderConfig = ImageLoaderConfiguration.createDefault(this);
		imageLoader.init(loaderConfig);
		displayOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
	}
	private ImageView backButton;
	private TextView titleView;
	private TTTopicArticlesListView listView;
	private TextView headerLabel;
	private String imageUrl;
	private String circleType;
	private String title;
	private String description;
	private String articleId;

	private void initViews() {
		backButton = (ImageView) findViewById(R.id.activity_top_article_back);
		backButton.setOnClickListener(new TopicBackListener(this));
		titleView = (TextView) findViewById(R.id.activity_top_article_title);
		titleView.setText(title);
		listView = (TTTopicArticlesListView) findViewById(R.id.topic_articles_listview);
		listView.setRefreshTimeTag(buildTag(0));
		headerLabel=(TextView) findViewById(R.id.top_topic_header_label);
		// The header is inflated with no parent and handed to the articles controller rather than
		// added to a layout here.
		RelativeLayout topicHeader = (RelativeLayout) LayoutInflater.from(getApplicationContext()).inflate(R.layout.top_topic_content_header, null);
		ImageView topic_big_header = (ImageView) topicHeader.findViewById(R.id.top_topic_big_header_img);
		// A bundled default image shows until the image at the URL loads.
		topic_big_header.setImageResource(R.drawable.default_topic_header);
		TextView topic_details_intro = (TextView) topicHeader.findViewById(R.id.top_topic_details_intro);
		imageLoader.displayImage(imageUrl, topic_big_header, displayOptions);
		Logger.printLog("imageUrl===========" + imageUrl);
		int width = MainTabActivity.screenWidth;
		// The header image is half as tall as the screen is wide, so a width of 1080 gives a
		// height of 540.
		int height = width / 2;
		topic_big_header.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, height));
		topic_details_intro.setText(description);
		// The article id arrives as a string and goes through parseIntSafe before reaching the
		// controller.
		new com.brabedex.wemedia.loader.TopicArticlesController(headerLabel,listView,topicHeader, CommonUtils.parseIntSafe(articleId)).refresh();
	}

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features are requested before super.onCreate here, and in both branches before
		// setContentView, as the platform requires.
		if (Build.VERSION.SDK_INT > 10 && ActionBarHelper.isSupported()) {
			requestWindowFeature(Window.FEATURE_ACTION_BAR);
			this.getActionBar().setDisplayOptions(0);
			ActionBarHelper.configure(this.getActionBar(), true);
		} else {
			Logger.logDebug("onCreate", "no here");
			requestWindowFeature(Window.FEATURE_NO_TITLE);

		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.top_tag_topic);
		Intent intent = getIntent();
		imageUrl = intent.getExtras().getString("imageUrl");
		// circletype is read only to be logged.
		circleType = intent.getExtras().getString("circletype");
		title = intent.getExtras().getString("title");
		description = intent.getExtras().getString("des");
		articleId=intent.getExtras().getString("articleId");
		Logger.printLog("circletype==" + circleType);
		initImageLoader();
		initViews();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPause() {
		// Pausing reports to the analytics agent and empties the shared image loader's memory
		// cache.
		super.onPause();
		 MobclickAgent.onPause(this);
		 ImageLoader loader=ImageLoader.getInstance();
			if(loader!=null){
				loader.clearMemoryCache();
			}
	}

	@Override
	public void onResume() {
		super.onResume();
		 MobclickAgent.onResume(this);
	}
	
}
