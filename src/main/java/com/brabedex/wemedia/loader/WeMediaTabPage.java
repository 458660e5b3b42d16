/*
 * One tab page of the sliding tab pager, showing one of three views picked by its type: popular
 * tags with an auto-scrolling banner (0), the subscribed tags list (2), or a paged list of
 * articles for the subscribed tags (3). The constructor finds and wires that type's views and
 * listeners. reload(), refreshTags(), refreshArticles() and loadNextPage() each start a
 * DataLoadTask, which reads and writes this object's package fields and calls back into
 * showBanner, showArticles, showTagArticles and refreshSubscriptions. The loading flag and the
 * page counter are shared with that task to gate loadNextPage and to undo a failed page.
 */
package com.brabedex.wemedia.loader;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.brabedex.common.slidingtabbar.TTViewPager;
import com.brabedex.common.slidingtabbar.TabInfo;
import com.brabedex.common.slidingtabbar.TabSource;
import com.brabedex.common.util.CacheFileUtil;
import com.brabedex.common.util.Logger;
import com.brabedex.common.util.ScreenInfo;
import com.brabedex.common.widget.ad.TTAdIndicatorView;
import com.brabedex.common.widget.ad.TTTagsViewPager;
import com.brabedex.json.WeMediaDbHelper;
import com.brabedex.json.WemediaJsonParser;
import com.brabedex.wemedia.R;
import com.brabedex.wemedia.adapter.ArticleListAdapter;
import com.brabedex.wemedia.adapter.SubscriptionTagsAdapter;
import com.brabedex.wemedia.adapter.TagsSelectAdapter;
import com.brabedex.wemedia.adapter.TopTagsBannerAdapter;
import com.brabedex.wemedia.listener.ListHost;
import com.brabedex.wemedia.info.MediaArticle;
import com.brabedex.wemedia.info.SubscriptionTags;
import com.brabedex.wemedia.view.TTNewsArticlesListView;
import com.brabedex.wemedia.view.TTTagsListView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class WeMediaTabPage implements TabSource {

	private boolean initialized = false;

	/**
	 * Set only when a pager is supplied; DataLoadTask and showBanner use it for network checks,
	 * layout inflation and resources.
	 */
	Context context;
	TTViewPager viewPager;// 滑动串联控件
	TabInfo tabInfo;

	/* 订阅列表 相关 */
	ListView subscribeList;
	LinearLayout emptyLayout;
	Button retryButton;
	TagsSelectAdapter subscribeAdapter;
	List subscribedTags;

	/* 已订阅标签文章列表相关 */
	MediaArticle[] articles;
	/**
	 * True from a DataLoadTask's onPreExecute until its onTaskFinished; loadNextPage starts
	 * nothing while it is set.
	 */
	boolean loading;
	TTNewsArticlesListView articlesListView;
	LinearLayout articlesEmptyLayout;
	private Button articlesRetryButton;
	/**
	 * 1-based page of articles being loaded; page 1 replaces the list, and higher pages are merged
	 * onto it.
	 */
	int page;

	/* 标签tab页 相关 */
	private int dataType;// 当前page的type，利用type来区分具体的task做不同的操作
	TTTagsListView tagsListView;
	private SubscriptionTagsAdapter tagsAdapter;

	private static final int POPULAR_TAGS = 0;
	private static final int USER_ARTICLES = 3;
	private static final int GET_SUBSCRIBE = 2;

	// 轮播相关
	private int screenWidth;
	private TextView headerText;
	private View pageView;

	protected ImageLoader imageLoader = null;
	private DisplayImageOptions imageOptions;
	private Timer autoScrollTimer;
	private TimerTask autoScrollTask;
	/**
	 * When true, a popular-tags load first shows the cached banner and tags; refreshTags clears
	 * it.
	 */
	boolean useCache = true;
	/**
	 * Value appended to the banner header text; it is replaced by the tag-count response on each
	 * popular-tags load.
	 */
	String channelId = "2536";
	/**
	 * Banner auto-scroll waits 6 s before the first step and then steps every 6 s.
	 */
	private long scrollDelay = 6 * 1000;
	private long scrollPeriod = 6 * 1000;

	public WeMediaTabPage(TTViewPager viewPager, TabInfo tabInfo, int type,
			ListHost host, Context ctx) {
		this.viewPager = viewPager;
		this.tabInfo = tabInfo;
		dataType = type;
		// Casts the context to Activity, so ctx must be an Activity.
		screenWidth = ScreenInfo.refreshScreenWidth((Activity) ctx);

		if (viewPager != null) {
			context = ctx;
		}
		pageView = tabInfo.getContentView();
		switch (type) {
		case POPULAR_TAGS:
			tagsListView = (TTTagsListView) pageView
					.findViewById(R.id.tags_list);
			tagsAdapter = new SubscriptionTagsAdapter(tagsListView, ctx, null);
			tagsListView.setAdapter(tagsAdapter);
			tagsListView.setPullRefreshEnable(true);
			tagsListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
			tagsListView.setOnRefreshListener(new TagsRefreshListener(this));
			break;

		case GET_SUBSCRIBE:
			subscribeList = (ListView) pageView
					.findViewById(R.id.we_media_listView);
			emptyLayout = (LinearLayout) pageView
					.findViewById(R.id.empty_layout);
			retryButton = (Button) pageView.findViewById(R.id.retry);
			retryButton.setOnClickListener(new ResetTabClickListener(this));
			subscribeAdapter = new TagsSelectAdapter(ctx,
					null , true);
			subscribeList.setAdapter(subscribeAdapter);
			break;

		case USER_ARTICLES:
			articlesListView = ((TTNewsArticlesListView) pageView
					.findViewById(R.id.we_media_articles_list_view));
			articlesEmptyLayout = ((LinearLayout) pageView
					.findViewById(R.id.articles_empty_layout));
			articlesRetryButton = ((Button) pageView
					.findViewById(R.id.articles_retry));
			articlesRetryButton
					.setOnClickListener(new ArticlesResetClickListener(this));
			if (articlesListView != null) {
				// The adapter starts with the still-null articles array; loads fill it later
				// through showArticles.
				articlesListView
						.setAdapter(new ArticleListAdapter(articlesListView,
								articles));
				articlesListView.setPullRefreshEnable(true);
				articlesListView.setLoadMoreEnable(true);
				articlesListView.setOverScrollMode(View.OVER_SCROLL_NEVER);

				articlesListView.setOnRefreshListener(new ArticlesRefreshListener(this));
				articlesListView.setOnLoadMoreListener(new ArticlesLoadMoreListener(this));
			}
			break;
		case 1:
		default:
			break;
		}
	}

	/**
	 * Created together with the page, so banner steps posted from the timer thread are handled on
	 * the thread that built the page.
	 */
	Handler bannerHandler = new BannerHandler(this);

	/**
	 * Builds the banner header for the popular-tags list from topTags, one slide per tag, and
	 * restarts the auto-scroll timer; it does nothing when there are no tags or no tags list.
	 */
	void showBanner(List topTags) {
		if (topTags == null || tagsListView == null) {
			return;
		}
		Logger.printLog("xxx-----x" + topTags.size());
		LayoutInflater mInflater = LayoutInflater.from(context);
		LinearLayout headerLayout = (LinearLayout) mInflater.inflate(
				R.layout.mp_tags_happen_header, null);
		headerText = (TextView) headerLayout.findViewById(R.id.tag_count);
		String string = "\ufffd\ufffd\u01e9\ufffd\ufffd" + channelId;
		SpannableStringBuilder style = new SpannableStringBuilder(string);
		// Colours the header text from index 3 to the end, a range that includes the appended
		// channelId.
		style.setSpan(
				new ForegroundColorSpan(Color.parseColor("#d95312")),
				3, string.length(),
				Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		headerText.setText(style);
		TTAdIndicatorView indicator = (TTAdIndicatorView) headerLayout
				.findViewById(R.id.fh_ad_mainpager_indicator);
		indicator.setupDots(topTags.size());
		TTTagsViewPager topTagsPager = (TTTagsViewPager) headerLayout
				.findViewById(R.id.fh_ad_mainpager);
		if (context != null) {
			// Banner height is half of the screen width minus twice Header_Height; for example, a
			// 1080 px screen with a 60 px dimension gives (1080 - 120) / 2 = 480 px.
			int desireWidth = screenWidth;
			desireWidth -= context.getResources().getDimension(
					R.dimen.Header_Height) * 2;
			int bannerHeight = (int) (desireWidth / 2.0f);
			topTagsPager.setLayoutParams(new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.FILL_PARENT, bannerHeight));
		}
		topTagsPager.bindIndicator(indicator);
		topTagsPager.bindSlidingPager(viewPager);
		topTagsPager.setTagsListView(tagsListView);
		List imageAds = new ArrayList();
		List tagsNames = new ArrayList();
		ImageLoaderConfiguration.Builder configBuilder = new ImageLoaderConfiguration.Builder(context);
		configBuilder.memoryCacheExtraOptions(2000, 800);
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
		imageOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(true).
				cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		for (int i = 0; i < topTags.size(); i++) {
			RelativeLayout topTagsLayout = (RelativeLayout) mInflater.inflate(R.layout.mp_tags_happen_cell, null);
			ImageView imgUrl = (ImageView) topTagsLayout.findViewById(R.id.front_cover);
			TextView title = (TextView) topTagsLayout.findViewById(R.id.title);
			String mUrl = ((SubscriptionTags) topTags.get(i)).getImagUrl();
			imageLoader.displayImage(mUrl + "?imageView2/1/h/550", imgUrl, imageOptions);
			imageAds.add(topTagsLayout);
			title.setText(context.getResources().getString(R.string.str_tag)
					+ ((SubscriptionTags) topTags.get(i)).getTagName());
			tagsNames.add(((SubscriptionTags) topTags.get(i)).getTagName());
		}
		TopTagsBannerAdapter bannerAdapter = new TopTagsBannerAdapter(context,
				imageAds, tagsNames);
		int currentPage = tabInfo.getIndex();
		bannerAdapter.setCurrentPosition(currentPage);
		bannerAdapter.setTags(topTags);
		topTagsPager.setAdapter(bannerAdapter);
		tagsListView.getTTNewsArticlesAdapter().setHeaderView(headerLayout);
		// Cancels the previous task and its timer before scheduling a new one, so repeated loads
		// leave only one timer stepping the banner.
		if (autoScrollTask != null) {
			Logger.printLog("xxxxx000000000000000xxxx");
			autoScrollTask.cancel();
			autoScrollTimer.cancel();
			autoScrollTask = null;
		}
		autoScrollTask = new BannerAutoScrollTask(this, topTagsPager);
		// A daemon timer, so it does not keep the process alive.
		autoScrollTimer = new Timer(true);
		autoScrollTimer.schedule(autoScrollTask, scrollDelay, scrollPeriod);
	}

	/**
	 * Shows a page of articles and hides the empty layout; page 1 replaces the adapter contents
	 * and later pages merge onto them. Null articles, or a missing list or adapter, do nothing.
	 */
	void showArticles(MediaArticle[] articles) {
		if (articles == null || articlesListView == null || articlesListView.getTTNewsArticlesAdapter() == null) {
			return;
		}
		articlesEmptyLayout.setVisibility(View.INVISIBLE);
		articlesListView.setVisibility(View.VISIBLE);
		if (page == 1) {
			articlesListView.getTTNewsArticlesAdapter().replaceArticles(articles);
		} else {
			articlesListView.getTTNewsArticlesAdapter().mergeArticles(articles);
		}
	}

	final void showTagArticles(List tags) {
		if (tags == null || tagsListView == null) {
			return;
		}
		tagsListView.getTTNewsArticlesAdapter().setAllTags(tags);
	}

	/**
	 * Reads the subscribed tags from the database into subscribedTags and pushes them to the
	 * subscription adapter, creating and binding the adapter if needed; DataLoadTask calls this
	 * before a type-2 load.
	 */
	final void refreshSubscriptions() {
		WeMediaDbHelper db = new WeMediaDbHelper(context);
		this.subscribedTags = db.getSubscriptionTags();
		if (this.subscribeAdapter == null) {
			this.subscribeAdapter = new TagsSelectAdapter(context,
					subscribedTags, true);
			subscribeList.setAdapter(this.subscribeAdapter);
		} else {
			this.subscribeAdapter.setTags(subscribedTags);
		}
	}

	/**
	 * Shows the cached first page of articles at once and starts the refresh indicator, which
	 * applyArticles stops after the background load.
	 */
	private void loadLocalArticles() {
		if (articlesListView != null)
			articlesListView.startRefresh();
		File cacheFile = CacheFiles.getUserArticlesFile();
		if (cacheFile != null && cacheFile.isFile() && cacheFile.exists()) {
			JSONObject json = CacheFileUtil.readJsonObject(cacheFile);
			try {
				if (json != null && json.getInt("status") == 0) {
					articles = WemediaJsonParser.parseMediaArticles(json);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			showArticles(articles);
		}
	}

	@Override
	public TabInfo getTabInfo() {
		return tabInfo;
	}

	/**
	 * Starts a load for this page's type and resets page to 1; for the articles page it also shows
	 * the cached first page while the network load runs.
	 */
	public void reload() {
		Logger.printLog("mDataType----------------" + dataType);
		new DataLoadTask(this, dataType).start();
		page = 1;
		if (dataType == USER_ARTICLES) {
			loadLocalArticles();
		}
	}

	/**
	 * 加载文章的下一页
	 */
	public void loadNextPage() {
		// Ignored while a load is in progress; otherwise the page is incremented first, and
		// loadArticles decrements it again if the fetch returns nothing.
		if (!loading) {
			page++;
			new DataLoadTask(this, USER_ARTICLES).start();
		}
	}

	/**
	 * 刷新文章
	 */
	public void refreshArticles() {
		loading = false;
		// Restarting from page 1 makes showArticles replace the list instead of merging onto it.
		page = 1;
		new DataLoadTask(this, USER_ARTICLES).start();
	}

	/**********************************************tag************************************/
	/**
	 * 刷新tag
	 */
	public void refreshTags() {
		// Turns off the cached preview, so this and later popular-tags loads skip it in
		// onPreExecute.
		useCache = false;
		loading = false;
		new DataLoadTask(this, POPULAR_TAGS).start();
	}

}
