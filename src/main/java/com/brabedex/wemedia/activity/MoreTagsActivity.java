/*
 * Tag screen for one class of subscription tags. onCreate reads classId, type and className from
 * the intent, shows the title, and starts a MoreTagsLoadTask that is given this activity. showTags
 * then builds one page per tag for the top pager, each with its image loaded through the universal
 * image loader and its prefixed name, and hands the pages, titles and raw list to
 * TopTagsPagerAdapter. The header loading animation starts in initTitleBar, and onDestroy cancels
 * the load task.
 */
package com.brabedex.wemedia.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.brabedex.common.util.ScreenInfo;
import com.brabedex.common.widget.ad.TTMoreTagsViewPager;
import com.brabedex.wemedia.BaseActivity;
import com.brabedex.wemedia.R;
import com.brabedex.wemedia.adapter.TopTagsPagerAdapter;
import com.brabedex.wemedia.info.SubscriptionTags;
import com.brabedex.wemedia.view.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;

public class MoreTagsActivity extends BaseActivity implements OnClickListener {

	private ImageView backButton;
	private RelativeLayout searchLayout;
	private TextView titleText;
	NoScrollGridView tagsGrid;
	Context context;
	/**
	 * The package-visible fields page, tagsGrid, tags and isLoaded are open to other classes in
	 * the package, and context is set in onCreate before any loading starts.
	 */
	int page;
	private MoreTagsLoadTask loadTask;
	private int classId;
	boolean isLoaded = false;
	List tags;
	List tagNames;
	int type = 1;
	private String className = "";
	private ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;
	private int screenWidth = 0;

	/**
	 * A null list leaves the pager untouched. Pager height is half the screen width after two side
	 * margins are removed; for example, a 1080 px screen with a 30 px margin gives (1080 - 60) / 2
	 * = 510. The height is applied only when context is set, which onCreate does first.
	 */
	void showTags(List tags) {
		if (tags != null) {
			screenWidth = ScreenInfo.refreshScreenWidth(this);
			final TTMoreTagsViewPager top_tags = (TTMoreTagsViewPager) findViewById(R.id.more_top_tags);
			if (context != null) {
				int height = (int) ((screenWidth - context.getResources().getDimension(R.dimen.xh_weibo_item_left_dimens) * 2)/2);
				top_tags.setLayoutParams(new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.FILL_PARENT, height));
			}
			final List views = new ArrayList();
			List titles = new ArrayList();
			// The loader is re-initialised with the default configuration on each call. Images are
			// cached in memory and on disk, decoded as RGB_565 and not scaled.
			imageLoader = ImageLoader.getInstance();
			imageLoader.init(ImageLoaderConfiguration.createDefault(context));
			displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
					.cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
					.imageScaleType(ImageScaleType.NONE)
					.build();

			// Each element must be a SubscriptionTags. Views and titles are filled in tag order,
			// so index i means the same tag in all three lists given to the adapter.
			for (int i = 0; i < tags.size(); i++) {
				ImageView top_tag;
				TextView desc;
				RelativeLayout topTagLayout = (RelativeLayout) LayoutInflater
						.from(context)
						.inflate(R.layout.summary_top_tag_layout, null);
				top_tag = (ImageView) topTagLayout
						.findViewById(R.id.item_top_tag);
				desc = (TextView) topTagLayout
						.findViewById(R.id.tag_name);
				String imagUrl = ((SubscriptionTags)tags.get(i)).getImagUrl();
				imageLoader.displayImage(imagUrl, top_tag, displayOptions);
				views.add(topTagLayout);
				desc.setText(context.getResources().getString(R.string.tag_prefix)+ ((SubscriptionTags)tags.get(i)).getTagName());
				titles.add(((SubscriptionTags)tags.get(i)).getTagName());
			}
			TopTagsPagerAdapter topTagsPagerAdapter = new TopTagsPagerAdapter(
							context, views, titles);
			topTagsPagerAdapter.setTags(tags);
			top_tags.setAdapter(topTagsPagerAdapter);
		}
	}

	private void initViews() {
		tagsGrid = (NoScrollGridView) findViewById(R.id.more_tabs_grid);
		backButton = (ImageView) findViewById(R.id.channel_list_back);
		backButton.setOnClickListener(this);
		searchLayout = (RelativeLayout) findViewById(R.id.channel_list_search_clear);
		searchLayout.setOnClickListener(this);
		titleText = (TextView) findViewById(R.id.channel_list_name);
		initTitleBar();
	}
	
	/**
	 * Shows the header and starts the base class's loadingAnimation on headerIcon only when that
	 * animation exists.
	 */
	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		headerLayout.setVisibility(View.VISIBLE);
		if(loadingAnimation != null){
			headerIcon.startAnimation(loadingAnimation);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.channel_list_back) {
			finish();
		} else if (id == R.id.channel_list_search_clear) {
			Intent intent = new Intent(this, TagsSearchActivity.class);
			startActivity(intent);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.more_tabs_layout);
		context = this;
		initViews();
		Intent intent = this.getIntent();
		if (intent != null) {
			// A missing classId extra becomes 0 and a missing type becomes 1; className is null
			// when that extra is absent.
			classId = intent.getIntExtra("classId", 0);
			type = intent.getIntExtra("type", 1);
			className = intent.getStringExtra("className");
		}
		titleText.setText(className);
		// isLoaded starts false, so a new instance always begins at page 1 and starts the load
		// task.
		if (!isLoaded) {
			page = 1;
			loadTask = new MoreTagsLoadTask(this, classId, type);
			loadTask.execute(null, null);
		}
	}
	
    @Override
    public void onDestroy() {
        super.onDestroy();
        loadTask.cancel(false);
    }

}
