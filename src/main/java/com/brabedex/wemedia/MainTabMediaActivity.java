/*
 * The tab is built only after MediaLoadTask finishes and calls initViews, so until then the view
 * fields and pagerAdapter are null and pageList is empty. The back-key handler, the tab handler
 * and the lifecycle loops are written to cope with that. initViews creates the pager with the
 * chosen page, starts LoadChannelsTask, loads page 0 and then wires the search panel. Tab changes
 * load the selected page on demand, and pause, resume and destroy are forwarded to each page's
 * timer. The ListHost callbacks let pages redraw their rows or report network errors.
 */
package com.brabedex.wemedia;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.Toast;

import com.brabedex.common.slidingtabbar.PagerSlidingTabBar;
import com.brabedex.common.slidingtabbar.TTViewPager;
import com.brabedex.common.slidingtabbar.TabChangeListener;
import com.brabedex.common.slidingtabbar.TabInfo;
import com.brabedex.common.slidingtabbar.TabPagerAdapter;
import com.brabedex.common.util.ScreenInfo;
import com.brabedex.wemedia.listener.ListHost;
import com.brabedex.wemedia.loader.MediaDataLoader;
import com.brabedex.wemedia.view.TTMediasSearchResultListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * The old media-account tab. Page 0 is the chosen page (banner and media panels); LoadChannelsTask
 * adds one media list page per channel after it. The search panel slides in over the pages and
 * lists the media accounts found for a keyword.
 */
public class MainTabMediaActivity extends BaseActivity implements ListHost,
		TabChangeListener {
	PagerSlidingTabBar tabBar;
	TTViewPager viewPager;
	TabPagerAdapter pagerAdapter;
	/**
	 * The MediaDataLoader of each page; the pager adapter holds this same list.
	 */
	List pageList = new ArrayList();

	View searchPanel;
	View searchContainer;
	ImageView searchIcon;
	EditText searchInput;
	ImageView searchClearButton;
	TTMediasSearchResultListView searchResultList;
	MediaPageLoader searchAdapter;
	boolean searching = false;
	private Animation slideInAnimation;
	Animation slideOutAnimation;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before MediaLoadTask calls initViews, whose findViewById lookups
		// depend on it.
		setContentView(R.layout.activity_main_tab_media);
		// The views are set up once this start has finished (MediaLoadTask calls initViews).
		new MediaLoadTask(this).execute(new Void[0]);
	}

	/**
	 * Package-private so MediaLoadTask can call it; the pages are set up before the search panel,
	 * and the first-time guide check comes last.
	 */
	void initViews() {
		tabBar = (PagerSlidingTabBar) findViewById(R.id.pstb_main_top_tab_bar);
		viewPager = (TTViewPager) findViewById(R.id.p_main_tab_media_content);
		searchIcon = (ImageView) findViewById(R.id.iv_main_top_tab_action);
		findViewById(R.id.rl_main_top_tab_action_panel).setOnClickListener(
				new MainTabMoreClickListener(this));
		initPages();
		initSearchPanel();
		// The guide is shown until its button is pressed once; AppInitializer stores true on the
		// first start.
		if (settingsPrefs != null
				&& settingsPrefs.getBoolean("mainMediaFirstTime", false)) {
			View helper = findViewById(R.id.rl_main_tab_media_helper);
			helper.setVisibility(View.VISIBLE);
			helper.setOnClickListener(new EmptyClickListener(this));
			helper.findViewById(R.id.btn_helper_main_media).setOnClickListener(
					new FirstTimeHideListener(this, helper));
		}
	}

	private void initPages() {
		View choosePage = LayoutInflater.from(getApplicationContext()).inflate(
				R.layout.pager_main_tab_media_choose, null);
		// The adapter is given this same list object, so pages added to it later are seen by the
		// adapter and by the lifecycle loops alike.
		pageList = new ArrayList();
		pageList.add(new MediaDataLoader(viewPager, new TabInfo(0,
				getString(R.string.media_tab_choose), choosePage, 0, true, false,
				""), 0, ScreenInfo.refreshScreenWidth(this), this));
		pagerAdapter = new TabPagerAdapter(pageList);
		viewPager.setAdapter(pagerAdapter);
		// setViewPager comes after setAdapter, so the bar binds to a pager that already has its
		// adapter.
		tabBar.setViewPager(viewPager, false);
		tabBar.setOnTabChangeListener(this);
		// Channels load in the background while page 0 loads at once, so the chosen page does not
		// wait for the channel list.
		new LoadChannelsTask(this).start();
		loadPage(0);
	}

	private void initSearchPanel() {
		searchPanel = findViewById(R.id.rl_main_tab_search_panel);
		searchContainer = searchPanel.findViewById(R.id.rl_main_top_search_bar_content);
		searchPanel.findViewById(R.id.iv_main_top_search_bar_cancel)
				.setOnClickListener(new MainTabSearchClickListener(this));
		searchClearButton = (ImageView) searchPanel
				.findViewById(R.id.iv_main_top_search_bar_clear);
		searchClearButton.setOnClickListener(new ClearSearchClickListener(this));
		searchInput = (EditText) searchPanel
				.findViewById(R.id.et_main_top_search_bar_keyword);
		searchInput.setOnKeyListener(new SearchKeyListener(this));
		searchInput.addTextChangedListener(new SearchTextWatcher(this));
		searchResultList = (TTMediasSearchResultListView) searchPanel
				.findViewById(R.id.ttmsrlv_main_top_search_result);
		searchResultList.setOnItemClickListener(new MediaItemClickListener(this));
		slideInAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_in_right);
		slideInAnimation.setAnimationListener(new ImageAnimationListener(this));
		slideOutAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_out_right);
		slideOutAnimation.setAnimationListener(new HideViewAnimationListener(this));
	}

	/**
	 * Loads page i from its cache and then from the network.
	 */
	private void loadPage(int i) {
		// A null page is skipped, so nothing is loaded for it.
		MediaDataLoader page = (MediaDataLoader) pagerAdapter.getPage(i);
		if (page != null) {
			page.loadData();
		}
	}

	/**
	 * The panel slides in with the input focused, and the keyboard opens once the slide has
	 * started.
	 */
	void showSearchPanel() {
		searchPanel.setVisibility(View.VISIBLE);
		searchContainer.startAnimation(slideInAnimation);
		searchInput.requestFocus();
		// After the 300 ms delay, SoftInputToggleTask runs on the Timer's own thread, not the UI
		// thread; each call creates a new Timer.
		new Timer().schedule(new SoftInputToggleTask(this), 300);
	}

	/**
	 * The keyboard closes and the panel slides out; HideViewAnimationListener hides it at the end.
	 */
	void hideSearchPanel() {
		// The panel stays visible until HideViewAnimationListener hides it, so a back press during
		// the slide-out calls this again.
		new HideInputAnimTask(this).execute(new Void[0]);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// searchPanel is null until initViews has run, so before MediaLoadTask finishes the back
		// key falls through to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && searchPanel != null
				&& searchPanel.getVisibility() == View.VISIBLE) {
			hideSearchPanel();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onTabChanged(int position) {
		// Guards against tab events before initViews has created the adapter, and against
		// positions the adapter reports as out of range.
		if (pagerAdapter == null || pagerAdapter.isOutOfRange(position)) {
			return;
		}
		loadPage(position);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		// Before initViews, pageList is the empty initial list, so this loop and those in onResume
		// and onDestroy do nothing.
		for (int i = 0; i < pageList.size(); i++) {
			((MediaDataLoader) pageList.get(i)).pauseTimer();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		for (int i = 0; i < pageList.size(); i++) {
			((MediaDataLoader) pageList.get(i)).restartTimer();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Each page's timer is destroyed after super.onDestroy has returned.
		for (int i = 0; i < pageList.size(); i++) {
			((MediaDataLoader) pageList.get(i)).destroyTimer();
		}
	}

	/**
	 * A follow or unfollow changed the rows of a media list; it redraws them.
	 */
	@Override
	public void setAdapter(ListAdapter adapter) {
		// The rows are refreshed in place and the adapter is attached nowhere; it must be a
		// BaseAdapter, or the cast throws.
		if (adapter != null) {
			((BaseAdapter) adapter).notifyDataSetChanged();
		}
	}

	@Override
	public void showError() {
		// getActivity comes from BaseActivity; every failing page shows the same long
		// network-error toast.
		Toast.makeText(getActivity(), R.string.tip_networkerror,
				Toast.LENGTH_LONG).show();
	}

	/**
	 * The media lists show their own refresh and load-more state, so the tab itself shows none.
	 */
	@Override
	public void onRefresh() {
	}

	@Override
	public void onLoadMore() {
	}

	@Override
	public void setRefreshing(boolean isRefreshing) {
	}

	@Override
	public void setLoadingMore(boolean isLoadingMore) {
	}
}
