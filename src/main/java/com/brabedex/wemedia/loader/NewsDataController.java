/*
 * Drives one news tab. It wires the tab's article list to pull-to-refresh and load-more, fills the
 * list from InitialLoadTask and NewsDataTask results, and builds a topic banner at the top whose
 * pages a daemon Timer advances. NewsDataTask shares the loading, noMoreData and pageIndex fields:
 * it sets loading while it runs and moves pageIndex back when a page fetch returns nothing. Timer
 * ticks go through AdSwitchTimerTask to the handler, so page changes run on the handler's thread.
 */
package com.brabedex.wemedia.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brabedex.common.slidingtabbar.TTViewPager;
import com.brabedex.common.slidingtabbar.TabInfo;
import com.brabedex.common.slidingtabbar.TabSource;
import com.brabedex.common.util.FileUtil;
import com.brabedex.common.util.Logger;
import com.brabedex.common.widget.ad.AdPagerAdapter;
import com.brabedex.common.widget.ad.TTAdIndicatorView;
import com.brabedex.common.widget.ad.TTAdTagTextView;
import com.brabedex.common.widget.ad.TTAdViewPager;
import com.brabedex.wemedia.R;
import com.brabedex.wemedia.adapter.ArticleGalleryAdapter;
import com.brabedex.wemedia.info.MediaArticle;
import com.brabedex.wemedia.info.NewsTopic;
import com.brabedex.wemedia.view.NewsArticleListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class NewsDataController implements TabSource {

    /**
     * Values for index. TAB_HOT skips topics and uses no cache files, and NewsDataTask treats any
     * value other than the first two like TAB_OTHER.
     */
    static final int TAB_CHOOSE = 0;
    static final int TAB_HOT = 1;
    static final int TAB_OTHER = 2;

    private final String tag = "GetNewsDataUtil";

    TTViewPager viewPager;
    TabInfo tabSource;
    int index;
    Context context;
    private int width;
    private DisplayImageOptions options;

    NewsArticleListView listView;
    /**
     * Page number for article requests. Refresh and reload set it to 1, loadNextPage increments it
     * before fetching, and NewsDataTask decrements it when no JSON came back, so the same page is
     * asked for next time.
     */
    int pageIndex;
    /**
     * Set by NewsDataTask when a result has fewer than 20 articles. loadNextPage does nothing
     * while it is true, until refreshNews or reloadAll clears it.
     */
    boolean noMoreData;
    boolean loading;

    private Timer timer;
    private TimerTask timerTask;

    public static boolean autoScroll = true;

    private long initialDelay = 5000;

    private long period = 5000;

    protected ImageLoader imageLoader = null;

    /**
     * The tab's content view must be a NewsArticleListView or the cast fails. When it is null,
     * context stays null and no listeners are attached.
     */
    public NewsDataController(TTViewPager viewPager, TabInfo tabSource,
            int index, int width, Context context) {
        this.viewPager = viewPager;
        this.tabSource = tabSource;
        this.index = index;
        this.width = width;
        pageIndex = 0;

        noMoreData = false;
        loading = false;
        listView = (NewsArticleListView) tabSource.getContentView();
        if (listView != null) {
            this.context = listView.getContext();
            listView.setAdapter(new ArticleGalleryAdapter(listView, null));
            listView.setPullRefreshEnable(true);
            listView.setLoadMoreEnable(true);
            listView.setOverScrollMode(View.OVER_SCROLL_NEVER);// hide roll
                                                               // effect
            listView.setOnRefreshListener(new RefreshListener(this));
            listView.setOnLoadMoreListener(new NextPageListener(this));
        }
    }

    /**
     * Runs as a field initializer while the controller is built; AdTimerHandler passes no Looper,
     * so it binds to the constructing thread's looper.
     */
    Handler handler = new AdTimerHandler(this);

    void showArticles(MediaArticle[] articles) {
        if (articles == null || listView == null
                || listView.getTTNewsArticlesAdapter() == null)
            return;

        listView.getTTNewsArticlesAdapter().replaceArticles(articles);

        if (listView != null) {
            listView.finishRefresh();
        }
    }

    /**
     * Builds a fresh banner with one page per topic, installs it as the list's header, and
     * restarts the auto-advance timer. A null array, a missing list or a missing adapter returns
     * early.
     */
    void showTopics(NewsTopic[] topics) {
        if (topics == null || listView == null
                || listView.getAdapter() == null)
            return;
        LayoutInflater inflater = LayoutInflater.from(context);
        RelativeLayout adPager = (RelativeLayout) inflater.inflate(
                R.layout.tt_ad_pager, null);
        TTAdIndicatorView adIndicator = (TTAdIndicatorView) adPager
                .findViewById(R.id.ttAdPagerIndicatorView);
        adIndicator.setupDots(topics.length);
        TTAdViewPager adViewPager = (TTAdViewPager) adPager
                .findViewById(R.id.ttAdViewPager);
        Logger.logDebug("GetNewsDataUtil", context.getResources()
                .getDimension(R.dimen.ttListViewPadding) + "");
        if (context != null) {
            // Banner height is half the list width after padding on both sides: width 1080 and
            // padding 24 give (1080 - 48) / 2 = 516 pixels.
            int height = (int) ((width - context.getResources().getDimension(
                    R.dimen.ttListViewPadding) * 2) / 2);
            RelativeLayout.LayoutParams pagerParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, height);
            adViewPager.setLayoutParams(pagerParams);
        }
        adViewPager.bindIndicator(adIndicator);
        adViewPager.setTouchListener(viewPager);
        adViewPager.setSecondTouchListener(listView);
        List<View> listViews = new ArrayList<View>();
        List<String> titles = new ArrayList<String>();
        // The shared loader is initialised on every call. Images are cached in memory and on disk
        // and decoded as RGB_565, two bytes per pixel.
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(context));
        options = new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
        for (int i = 0; i < topics.length; i++) {
            RelativeLayout layout = (RelativeLayout) inflater.inflate(
                    R.layout.tt_ad_pager_item, null);
            ImageView imageView = (ImageView) layout
                    .findViewById(R.id.ttAdPagerItemImageView);
            TTAdTagTextView tagView = (TTAdTagTextView) layout
                    .findViewById(R.id.ttAdPagerItemTagView);
            tagView.setText(topics[i].getTopicClassTitle());
            TextView tagTitle = (TextView) layout
                    .findViewById(R.id.ttAdPagerItemTagTitle);
            tagTitle.setText(topics[i].getTopicClassTitle());
            TextView title = (TextView) layout
                    .findViewById(R.id.ttAdPagerItemTitle);
            // Caption joins class and title with a colon, e.g. "Tech" and "New phone" give
            // "Tech:New phone"; the titles list gets only the topic title.
            title.setText(topics[i].getTopicClassTitle() + ":"
                    + topics[i].getTopicTitle());
            String url = topics[i].getTopicBanner();
            imageLoader.displayImage(url, imageView, options);
            listViews.add(layout);
            titles.add(topics[i].getTopicTitle());
        }
        RelativeLayout adPagerLayout = adPager;
        AdPagerAdapter adAdapter = new AdPagerAdapter(context, listViews, titles);
        adAdapter.setChooseMode(tabSource.getIndex());
        adAdapter.setItems(topics);
        adViewPager.setAdapter(adAdapter);

        listView.getTTNewsArticlesAdapter().pendingBitmaps.clear();
        listView.getTTNewsArticlesAdapter().setHeaderView(adPagerLayout);
        // destroyTimer acts only when both the timer and its task exist; the check after it
        // cancels a task that exists on its own.
        destroyTimer();
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }

        timerTask = new AdSwitchTimerTask(this, adViewPager);
        // A daemon Timer does not keep the process alive. The first step comes after initialDelay,
        // then one every period, 5000 ms each.
        timer = new Timer(true);
        timer.schedule(timerTask, initialDelay, period);

    }

    @Override
    public TabInfo getTabInfo() {
        return tabSource;
    }

    /**
     * Resets paging to page 1 and shows cached data through InitialLoadTask, which then fetches
     * fresh data. Also clears the shared image memory cache.
     */
    public void refreshNews() {
        noMoreData = false;
        loading = false;
        pageIndex = 1;
        new InitialLoadTask(this).execute(null, null, null);
        ImageLoader tt = ImageLoader.getInstance();
        if (tt != null) {
            tt.clearMemoryCache();
        }
    }

    /**
     * Starts a PreloadTask and returns true when the offline data directory exists and has at
     * least one entry. When any entry is a directory, it also loads articles from a fixed item_52
     * path under that directory and shows them.
     */
    public boolean loadCachedNews() {
        boolean ret = false;
        new PreloadTask(this).execute(new int[5]);
        File mediaDir = new File(StoragePaths.offlineDataDir);
        if (mediaDir.exists()) {
            MediaArticle[] articles = null;
            File[] functions = mediaDir.listFiles();
            if (functions.length >= 1) {
                File offline = null;
                for (File file : functions) {
                    if (file.isDirectory()) {
                        offline = file;
                    }
                }
                if (null != offline) {
                    articles = FileUtil
                            .loadOfflineArticles(StoragePaths.offlineDataDir
                                    + "item_52");
                    showArticles(articles);
                }
                ret = true;
            }
        }
        return ret;
    }

    /**
     * Pull-to-refresh entry: resets paging to page 1 and fetches topics and articles, without the
     * cache read that refreshNews does first.
     */
    public void reloadAll() {
        noMoreData = false;
        loading = false;
        pageIndex = 1;
        new NewsDataTask(this, NewsDataTask.MODE_ALL).start();
    }

    /**
     * Load-more entry: ignored while a fetch runs or after the last page; otherwise moves to the
     * next page, e.g. from 1 to 2.
     */
    public void loadNextPage() {
        if (noMoreData || loading) {
            return;
        }
        pageIndex++;
        new NewsDataTask(this, NewsDataTask.MODE_ARTICLES).start();
    }

    public void restartTimer() {
        Logger.logDebug(tag, "restartTimerTask");
        // the timer is not restarted here
        if (timer != null) {
        }
    }

    /**
     * Cancels only the task; the timer and the field stay set, so the next showTopics or
     * destroyTimer still finds and clears them.
     */
    public void pauseTimer() {
        Logger.logDebug(tag, "pauseTimerTask");
        if (timerTask != null)
            timerTask.cancel();
    }

    /**
     * Cancelling the Timer ends its thread; the fields are nulled, so later calls do nothing until
     * showTopics schedules a new pair.
     */
    public void destroyTimer() {
        Logger.logDebug(tag, "destroyTimerTask");
        if (timer != null && timerTask != null) {
            timer.cancel();
            timerTask.cancel();
            timer = null;
            timerTask = null;
        }
    }

    public void resumeList() {
        if (listView != null) {
            listView.resume();
        }
    }
}
