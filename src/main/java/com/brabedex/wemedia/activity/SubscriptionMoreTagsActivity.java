/*
 * Shows a pull-to-refresh, load-more list of tags for one class, whose id, type and title arrive
 * as Intent extras. onCreate starts the first SubscriptionMoreTagsLoadTask on page 1. The list's
 * refresh and load-more listeners get this activity and route to reload and loadMore, which reset
 * or advance the shared page and noMoreData fields before starting a new task. addTagHeader adds
 * one image-and-text header built from the first tag, and onDestroy cancels the task held last.
 */
package com.brabedex.wemedia.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brabedex.common.util.ScreenInfo;
import com.brabedex.wemedia.BaseActivity;
import com.brabedex.wemedia.R;
import com.brabedex.wemedia.adapter.GridRowAdapter;
import com.brabedex.wemedia.info.SubscriptionTags;
import com.brabedex.wemedia.view.TTTagsMoresListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

public class SubscriptionMoreTagsActivity extends BaseActivity implements View.OnClickListener {

	TTTagsMoresListView tagsListView;
	Context context;
	private ImageView backButton;
	private RelativeLayout searchLayout;
	private TextView titleView;
	private int classId;
	/**
	 * Current page number. onCreate and reload set it to 1, and loadMore increments it before each
	 * new task is created. Like the other package-private fields, classes in this package can read
	 * and write it.
	 */
	int page;
	/**
	 * Once true, loadMore stops starting tasks and only closes the list's load-more indicator.
	 * reload clears it.
	 */
	boolean noMoreData;
	boolean autoLoad = false;
	int tagType = 1;
	private SubscriptionMoreTagsLoadTask loadTask;
	
	private ImageLoader imageLoader;
	List tagList;
	List tagItems;
	private DisplayImageOptions imageOptions;

	private String className = "";
	
	void addTagHeader(final List tagItems){
		// imageLoader is assigned inside this block, so the header is added at most once per
		// activity. The list must hold at least one element, because its first entry is read.
		if (tagItems != null && imageLoader == null) {
			RelativeLayout header = (RelativeLayout) LayoutInflater.from(context)
					.inflate(R.layout.layout_tag_top, null);
			screenWidth = ScreenInfo.refreshScreenWidth(this);
			ImageView tagImage = (ImageView) header.findViewById(R.id.image);
			if (context != null) {
				// image height is half of the width left after the side paddings
				float margin = context.getResources().getDimension(
						R.dimen.recommend_tag_item_content_padding_lr);
				// For example, a screenWidth of 1080 and a 30 px padding give (1080 - 60) / 2 =
				// 510 px. The int cast drops any fraction.
				int width = (int) ((screenWidth - margin * 2.0f) / 2.0f);
				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT, width);
				tagImage.setLayoutParams(layoutParams);
			}
			imageLoader = ImageLoader.getInstance();
			imageLoader.init(ImageLoaderConfiguration.createDefault(context));
			String imageUrl = ((SubscriptionTags)tagItems.get(0)).getImagUrl();
			imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true)
					.bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.NONE).build();
			imageLoader.displayImage(imageUrl, tagImage, imageOptions);
			tagImage.setOnClickListener(new TagClickListener(this,tagItems));
			TextView text = (TextView) header.findViewById(R.id.text);
			
			// The header text is the top_theme string followed directly by the first tag's name.
			String tagString = context.getResources().getString(R.string.top_theme)+((SubscriptionTags)tagItems.get(0)).getTagName();
			text.setText(tagString);
			
			tagsListView.addHeaderView(header);
		}
	}
	
	private int screenWidth = 0;

	private void initViews() {
		tagsListView = (TTTagsMoresListView) findViewById(R.id.listview);
		tagsListView.setAdapter(new GridRowAdapter(tagsListView, null));
		backButton = (ImageView) findViewById(R.id.head_back);
		backButton.setOnClickListener(this);
		searchLayout = (RelativeLayout) findViewById(R.id.head_search);
		searchLayout.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.head_title);
		initTitleBar();
		
		tagsListView.setOnRefreshListener(new SubscriptionMoreTagsFirstListener(this));
		tagsListView.setOnLoadMoreListener(new SubscriptionMoreTagsSecondListener(this));
	}
	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		// Extends the base title bar by showing the header and starting its loading animation,
		// when one was set up.
		headerLayout.setVisibility(View.VISIBLE);
		if (loadingAnimation != null) {
			headerIcon.startAnimation(loadingAnimation);
		}
	}
	public void loadMore() {
		if (!noMoreData) {
			// page is advanced before the task is built, so a task created here sees the next page
			// number.
			page = page + 1;
			loadTask = new SubscriptionMoreTagsLoadTask(this,classId,tagType);
			loadTask.execute(null, null);
		} else {
			if (tagsListView != null) {
				tagsListView.onLoadMoreComplete();
			}
		}
	}
	
	public void reload() {
		noMoreData = false;
		page = 1;
		loadTask = new SubscriptionMoreTagsLoadTask(this,classId,tagType);
		loadTask.execute(null, null);
	}
	
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.head_back) {
			this.finish();
		} else if (v.getId() == R.id.head_search) {
			Intent intent = new Intent(this, TagsSearchActivity.class);
			startActivity(intent);
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Called before setContentView, since window features must be requested before content is
		// added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_subscription_tags_more);
		context = this;
		initViews();
		Intent intent = getIntent();
		if (intent != null) {
			classId = intent.getIntExtra("classId", 0);
			// Missing extras fall back to class id 0 and type 1. className stays null if absent.
			tagType = intent.getIntExtra("type", 1);
			className = intent.getStringExtra("className");
			
		}
		titleView.setText(className);
		// autoLoad is false from its initializer and this class never changes it, so this first
		// load runs.
		if (!autoLoad) {
			page = 1;
			loadTask = new SubscriptionMoreTagsLoadTask(this,classId,tagType);
			loadTask.execute(null, null);
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Only the task held in loadTask, the most recently started one, is cancelled here.
		loadTask.cancel(false);
	}
}
