/*
 * Drives one tab of the media pager in one of two modes chosen by type: 0 fills a header view with
 * an auto-advancing banner and two horizontal people panels, and 1 fills a paged people list.
 * loadData first shows any cached JSON found on disk and then starts network tasks, while refresh
 * goes straight to the network. The tasks, the listeners and the banner timer read and write the
 * package-private fields, such as loading, loadingMore, loadCount and the views, so those fields
 * are shared state. showBanner replaces the banner timer each time it runs, and destroyTimer stops
 * it.
 */
package com.brabedex.wemedia.loader;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brabedex.common.slidingtabbar.TabInfo;
import com.brabedex.common.slidingtabbar.TabSource;
import com.brabedex.common.slidingtabbar.TTViewPager;
import com.brabedex.common.util.CacheFileUtil;
import com.brabedex.common.util.DimenUtil;
import com.brabedex.common.util.ImageLoader;
import com.brabedex.common.util.Logger;
import com.brabedex.common.util.StringUtils;
import com.brabedex.common.widget.ad.AdPagerAdapter;
import com.brabedex.common.widget.ad.TTAdIndicatorView;
import com.brabedex.common.widget.ad.TTAdTagTextView;
import com.brabedex.common.widget.ad.TTAdViewPager;
import com.brabedex.json.WemediaJsonParser;
import com.brabedex.wemedia.R;
import com.brabedex.wemedia.adapter.MediaPeopleAdapter;
import com.brabedex.wemedia.adapter.MediaPeopleListAdapter;
import com.brabedex.wemedia.info.MediaPeople;
import com.brabedex.wemedia.listener.ListHost;
import com.brabedex.wemedia.view.TTMediasListView;
import com.brabedex.wemedia.view.TTMediasScrollView;
import com.brabedex.wemedia.view.TTScrollView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class MediaDataLoader implements TabSource {
	private final String tag = "GetMediaDataUtil";
	/**
	 * In milliseconds: the first banner tick comes 20 s after showBanner, then one every 20 s.
	 */
	private long bannerDelay = 20000;
	private long bannerPeriod = 20000;

	/**
	 * 0 is the header tab with banner and panels, and 1 is the list tab; any other value leaves
	 * the views unset, and loadData and refresh then do nothing.
	 */
	private int type;
	private View listContainer;
	TabInfo tabItem;
	TTViewPager viewPager;
	private int screenWidth;
	ListHost dataSource;
	TTMediasListView mediaList;

	View bannerView;
	/**
	 * Page counter for the people list: requestMediaList resets it to 1, and each accepted
	 * loadMore adds one.
	 */
	int loadCount;
	Context context;

	/**
	 * Created in the constructor, so it is bound to the constructing thread's looper;
	 * BannerTimerTask posts to it from the timer thread.
	 */
	Handler bannerHandler;

	private Timer refreshTimer;
	private TimerTask refreshTimerTask;

	/**
	 * loadMore refuses to start a page while either flag is true; requestMediaList clears both.
	 */
	boolean loading;
	boolean loadingMore;

	public MediaDataLoader(TTViewPager viewPager, TabInfo tabItem, int type,
			int screenWidth, ListHost dataSource) {
		bannerHandler = new MediaBannerHandler(this);
		this.viewPager = viewPager;
		this.tabItem = tabItem;
		this.type = type;
		this.screenWidth = screenWidth;
		this.dataSource = dataSource;
		loading = false;
		loadingMore = false;
		switch (type) {
		case 0:
			// For the header tab, the content view itself holds the banner, the panels and the
			// theme view whose click opens the account submission screen.
			bannerView = this.tabItem.getContentView();
			if (bannerView != null) {
				context = bannerView.getContext();
				TextView theme = (TextView) bannerView
						.findViewById(R.id.theme);
				theme.setOnClickListener(new WechatSubmitClickListener(this));
			}
			break;
		case 1:
			listContainer = this.tabItem.getContentView();
			mediaList = (TTMediasListView) listContainer
					.findViewById(R.id.ttmlv_pager_main_tab_media_common);
			// The list gets an empty adapter at once, with pull-to-refresh wired to refresh and
			// load-more wired to loadMore.
			if (mediaList != null) {
				context = mediaList.getContext();
				MediaPeopleListAdapter adapter = new MediaPeopleListAdapter(
						mediaList, null, this.dataSource);
				mediaList.setAdapter(adapter);
				mediaList.setPullRefreshEnable(true);
				mediaList.setLoadMoreEnable(true);
				mediaList.setOverScrollMode(View.OVER_SCROLL_NEVER);

				mediaList.setOnRefreshListener(new MediaRefreshListener(this));

				mediaList.setOnLoadMoreListener(new MediaLoadMoreListener(this));
			}
			break;
		}

	}

	final void showBanner(MediaPeople[] banners) {
		// Does nothing without banners or a header view; loadCachedData calls it even when the
		// cache gave no banners.
		if (banners == null || bannerView == null)
			return;

		TTAdIndicatorView dotsIndicator = (TTAdIndicatorView) bannerView
				.findViewById(R.id.mediaDotsIndicator);
		TTAdViewPager adViewPager = (TTAdViewPager) bannerView
				.findViewById(R.id.adViewPager);
		Logger.logDebug(tag,
				context.getResources().getDimension(R.dimen.brabedex_ad_margin_left_right)
						+ "");
		// Example of the 17:7 sizing: with screenWidth 1080 and a side margin of 30 px, the pager
		// height is (1080 − 60) × 7 / 17 = 420 px plus 5 dp; without a context the pager keeps its
		// layout height.
		if (context != null) {
			// the banner keeps a 17:7 ratio of the width between the side margins
			int height = (int) ((screenWidth - 2.0F * context.getResources().getDimension(
					R.dimen.brabedex_ad_margin_left_right)) * 7.0F / 17.0F
					+ DimenUtil.dpToPx(context, 5.0));
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, height);
			adViewPager.setLayoutParams(params);
		}
		TTScrollView scrollView = (TTScrollView) bannerView
				.findViewById(R.id.mediaScrollView);
		// The indicator and the scroll view are bound before any pages exist; setupDots later sets
		// the dot count to the number of banners.
		adViewPager.bindIndicator(dotsIndicator);
		adViewPager.setTouchListener(scrollView);
		List<View> pageViews = new ArrayList<View>();
		List<String> titles = new ArrayList<String>();
		LayoutInflater inflater = LayoutInflater.from(context);
		File file;

		for (int i = 0; i < banners.length; i++) {
			RelativeLayout layout = (RelativeLayout) inflater.inflate(
					R.layout.fragment_time_ad_item, null);

			View divider = layout.findViewById(R.id.adItemDivider);
			TTAdTagTextView adTag = (TTAdTagTextView) layout
					.findViewById(R.id.adTag);
			TextView adOrdinal = (TextView) layout
					.findViewById(R.id.adOrdinal);
			ImageView adPicture = (ImageView) layout
					.findViewById(R.id.adPicture);
			TextView adTitle = (TextView) layout.findViewById(R.id.adTitle);
			String url = banners[i].getBanner();
			// Looks up each banner picture in the image cache directory, under a name made from
			// its URL.
			file = new File(StoragePaths.imageCacheDir + File.separator +
					StringUtils.toImageCacheName(url));
			divider.setVisibility(View.GONE);
			adTag.setVisibility(View.GONE);
			adOrdinal.setVisibility(View.GONE);
			// A cached file is decoded directly, and the text after the last dot is passed to the
			// decoder, e.g. "jpg" for ".../a.jpg"; a URL with no dot passes its whole text.
			if (file != null && file.exists()) {
				String suffix = "";
				String[] parts = url.split("\\.");
				if (parts != null && parts.length > 0) {
					suffix = parts[parts.length - 1];
				}

				adPicture.setImageDrawable(new BitmapDrawable(
						com.brabedex.common.util.CacheFileUtil
								.decodeBufferedBitmap(suffix, file)));
			} else {
				// Without a cached file the picture loads asynchronously, and BannerImageCallback
				// sets it when it arrives.
				ImageLoader mImageLoader = new ImageLoader();
				mImageLoader.display(url, adPicture,
						new BannerImageCallback(this, adPicture), false, adPicture.getWidth(),
						adPicture.getHeight());

			}

			// pageViews and titles stay index-aligned with banners, which the adapter also
			// receives through setItems.
			pageViews.add(layout);
			titles.add(banners[i].getTitle());
		}
		AdPagerAdapter pageAdapter = new AdPagerAdapter(context, pageViews,
				titles);
		int tabPosition = tabItem.getPosition();
		pageAdapter.setChooseMode(tabPosition);
		pageAdapter.setItems(banners);
		adViewPager.setAdapter(pageAdapter);
		dotsIndicator.setupDots(banners.length);

		// Cancels any earlier timer before scheduling, so repeated calls, such as a cached pass
		// followed by a later call, don't leave two timers advancing the same banner.
		destroyTimer();
		refreshTimerTask = new BannerTimerTask(this, adViewPager);
		// Passing true makes the timer thread a daemon, so it does not keep the process alive.
		refreshTimer = new Timer(true);
		refreshTimer.schedule(refreshTimerTask, bannerDelay, bannerPeriod);
	}

	private void requestBanner() {
		MediaPagerLoadTask bannerLoadTask = new MediaPagerLoadTask(this);
		bannerLoadTask.startLoad();
	}

	private void requestMediaList() {
		loading = false;
		loadingMore = false;
		// The list's first page is number 1; this passes mode 0, while loadMore passes 1.
		loadCount = 1;
		MediaPeoplesLoadTask articlesLoadTask = new MediaPeoplesLoadTask(
				this,0);
		articlesLoadTask.startLoad();
	}

	/**
	 * Header-tab cache pass: each of the three JSON files is read only if it exists as a regular
	 * file and is used only with status 0. The ad file feeds the banner, the recommend file the
	 * panel with id ttmsv_pager_main_tab_media_hot, and the new-media file the panel with id
	 * ttmsv_pager_main_tab_media_recommend.
	 */
	private void loadCachedData() {
		MediaPeople[] adMediaPeoples = null;
		JSONObject jsonObj = null;
		int status;
		File adFile = CacheFiles.getAdMediaFile();
		File recommendFile = CacheFiles.getRecommendMediaFile();
		File tuijianFile = CacheFiles.getNewMediaFile();
		if (adFile != null && adFile.exists() && adFile.isFile()) {

			jsonObj = com.brabedex.common.util.CacheFileUtil.readJsonObject(adFile);
			try {
				if (jsonObj != null) {
					status = jsonObj.getInt("status");
					if (status == 0) {
						adMediaPeoples = WemediaJsonParser
								.parseMediaPeoples(jsonObj);
						
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			showBanner(adMediaPeoples);
		}
		MediaPeople[] recommendPeoples = null;

		if (recommendFile != null && recommendFile.exists()
				&& recommendFile.isFile()) {
			jsonObj = com.brabedex.common.util.CacheFileUtil
					.readJsonObject(recommendFile);
			try {
				if (jsonObj != null) {
					status = jsonObj.getInt("status");
					if (status == 0) {
						recommendPeoples = WemediaJsonParser
								.parseMediaPeoples(jsonObj);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// A panel is bound only when its file parsed and the header view exists; otherwise it
			// keeps its current content.
			if (recommendPeoples != null && bannerView != null) {
				TTMediasScrollView mediaPanelScrollView = (TTMediasScrollView) bannerView
						.findViewById(R.id.ttmsv_pager_main_tab_media_hot);

				MediaPeopleAdapter mediaPeopleAdapter = new MediaPeopleAdapter(
						context, recommendPeoples, mediaPanelScrollView);
				mediaPanelScrollView.bindAdapter(context, mediaPeopleAdapter);
			}
		}

		MediaPeople[] newMediaPeoples = null;
		if (tuijianFile != null && tuijianFile.exists() && tuijianFile.isFile()) {

			jsonObj = com.brabedex.common.util.CacheFileUtil.readJsonObject(tuijianFile);
			try {
				if (jsonObj != null) {
					status = jsonObj.getInt("status");
					if (status == 0) {
						newMediaPeoples = WemediaJsonParser
								.parseMediaPeoples(jsonObj);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if (newMediaPeoples != null && bannerView != null) {
				TTMediasScrollView mediaPanelScrollView2 = (TTMediasScrollView) bannerView
						.findViewById(R.id.ttmsv_pager_main_tab_media_recommend);

				MediaPeopleAdapter mediaPeopleAdapter2 = new MediaPeopleAdapter(
						context, newMediaPeoples, mediaPanelScrollView2);
				mediaPanelScrollView2
						.bindAdapter(context, mediaPeopleAdapter2);
			}
		}

	}

	/**
	 * List-tab cache pass: shows the refresh indicator, then replaces the adapter only if the file
	 * for this tab's id and type parsed with status 0.
	 */
	private void loadCachedList() {
		if (mediaList != null)
			mediaList.showRefreshing();
		MediaPeople[] mediaPeoples = null;
		JSONObject jsonObj = null;
		int status;
		File file = CacheFiles.getCommonMediaFile(tabItem
				.getId(), tabItem.getType());
		if (file != null && file.exists() && file.isFile()) {
			jsonObj = CacheFileUtil.readJsonObject(file);
			try {
				if (jsonObj != null) {
					status = jsonObj.getInt("status");
					if (status == 0) {
						mediaPeoples = WemediaJsonParser
								.parseMediaPeoples(jsonObj);

					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
		if (mediaPeoples != null && mediaList != null) {
			MediaPeopleListAdapter adapter = new MediaPeopleListAdapter(
					mediaList, mediaPeoples, dataSource);
			mediaList.setAdapter(adapter);
		}
	}

	@Override
	public TabInfo getTabInfo() {
		return tabItem;
	}

	public void loadData() {
		switch (type) {
		case 0:
			loadCachedData();
			requestBanner();
			break;
		case 1:
			loadCachedList();
			requestMediaList();
			break;

		}
	}

	public void refresh() {
		switch (type) {
		case 0:
			requestBanner();
			break;
		case 1:
			requestMediaList();
			break;
		}
	}

	/**
	 * Either flag blocks a new page and only stops the footer; otherwise the counter moves on,
	 * e.g. from 1 to 2, and a task in mode 1 fetches that page.
	 */
	public void loadMore() {
		if (loading || loadingMore) {
			if (mediaList != null) {
				mediaList.stopLoadMore();
			}
		} else {
			loadCount++;
			MediaPeoplesLoadTask articlesLoadTask = new MediaPeoplesLoadTask(
					this,1);
			articlesLoadTask.startLoad();
		}
	}

	public void restartTimer() {
		Logger.logDebug(tag, "restartTimerTask");
		if (refreshTimer != null) {
		}
	}

	public void pauseTimer() {
		Logger.logDebug(tag, "pauseTimerTask");
	}

	/**
	 * Acts only when both the timer and its task exist; both are nulled after cancelling, so a
	 * second call does nothing.
	 */
	public void destroyTimer() {
		Logger.logDebug(tag, "destroyTimerTask");
		if (refreshTimer != null && refreshTimerTask != null) {
			refreshTimer.cancel();
			refreshTimerTask.cancel();
			refreshTimer = null;
			refreshTimerTask = null;
		}
	}
}
