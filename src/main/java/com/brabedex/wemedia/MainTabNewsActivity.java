/*
 * Hosts the news tab: a tab bar over a pager whose first page is a NewsDataController built here
 * around a styled NewsArticleListView. onCreate inflates the layout, and initViews then finds the
 * views, builds the pager list, attaches it through a TabPagerAdapter and refreshes page 0. Tab
 * changes go through onTabChanged, which sends position 0 to loadFirstPager and any other position
 * to showPager. The same pagers list drives the lifecycle: each controller's timer is paused in
 * onPause, restarted in onResume and destroyed in onDestroy.
 */
package com.brabedex.wemedia;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.brabedex.common.slidingtabbar.PagerSlidingTabBar;
import com.brabedex.common.slidingtabbar.TTViewPager;
import com.brabedex.common.slidingtabbar.TabChangeListener;
import com.brabedex.common.slidingtabbar.TabInfo;
import com.brabedex.common.slidingtabbar.TabPagerAdapter;
import com.brabedex.common.util.Logger;
import com.brabedex.common.util.NetworkTypeUtil;
import com.brabedex.common.util.ScreenInfo;
import com.brabedex.common.util.VersionUpdater;
import com.brabedex.wemedia.info.NewsChannel;
import com.brabedex.wemedia.loader.NewsDataController;
import com.brabedex.wemedia.view.NewsArticleListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class MainTabNewsActivity extends PlainActivity implements
		TabChangeListener {
	public static boolean sFirstTimeShown = false;
	private RelativeLayout tabContainer;
	PagerSlidingTabBar tabBar;
	TTViewPager viewPager;
	private TabPagerAdapter pagerAdapter;
	private VersionUpdater autoRefresher;
	NewsChannel[] channels;

	/**
	 * Page made current most recently. initPagers sets it to the first controller, and showPager
	 * replaces it after calling resumeList on the old one.
	 */
	private NewsDataController currentPager;
	/**
	 * Every controller in this list gets the timer calls in the lifecycle methods. initPagers
	 * replaces the list with the one it hands to the adapter.
	 */
	List pagers = new ArrayList();

	/**
	 * Does nothing until initPagers has set both the adapter and the pager. The outgoing page gets
	 * resumeList first; currentPager then moves to the new page, which refreshes its news.
	 */
	private void showPager(int newCurrentIndex) {
		if (this.pagerAdapter == null || this.viewPager == null) {
			return;
		} else {
			Logger.logDebug("showCommonPager", newCurrentIndex + "");
			NewsDataController pager = (NewsDataController) pagerAdapter
					.getPage(newCurrentIndex);
			if (currentPager != null) {
				currentPager.resumeList();
			}
			currentPager = pager;
			pager.refreshNews();
		}

	}

	@Override
	protected void onStop() {
		// Expects initPagers to have added at least one controller; get(0) throws on an empty
		// list.
		NewsDataController pager = (NewsDataController) pagers.get(0);
		if (pager != null) {
			pager.resumeList();
		}
		super.onStop();
	}

	private void initViews() {
		tabContainer = (RelativeLayout) findViewById(R.id.main_navigation_bar_container);
		tabContainer.bringToFront();
		tabBar = (PagerSlidingTabBar) (tabContainer
				.findViewById(R.id.tab_bar));
		// The pager and tab bar must be found before initTabs, because initPagers hands the pager
		// to the controller, sets its adapter and binds the tab bar to it.
		viewPager = ((TTViewPager) this.findViewById(R.id.main_pager));
		initTabs();
		// The guide is wired only when the stored flag is true; if no value is stored, the default
		// false skips it.
		if (settingsPrefs != null) {
			boolean firstTimeMainNews = settingsPrefs.getBoolean(
					"mainNewsFirstTime", false);
			if (firstTimeMainNews) {
				View vGuide = findViewById(R.id.firsttime_news_holder);
				// The holder gets a click listener of its own, and the guide button gets a
				// listener that receives the holder it should hide.
				vGuide.setOnClickListener(new NoOpClickListener(this));
				Button btnGuide = (Button) vGuide.findViewById(R.id.btnGuide);
				btnGuide.setOnClickListener(new HideFirstTimeTipListener(this,
						vGuide));
			}

		}
	}

	private void initTabs() {
		initPagers();
		loadFirstPager();
	}

	private void initPagers() {
		NewsArticleListView listView = new NewsArticleListView(
				getApplicationContext(), null);
		listView.setLayoutParams(new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT,
				AbsListView.LayoutParams.MATCH_PARENT));
		listView.setSelector(new ColorDrawable(0x00000000));
		listView.setDivider(new ColorDrawable(0x00000000));
		listView.setCacheColorHint(0);
		listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		listView.setFadingEdgeLength(0);
		listView.setBackgroundColor(Color.parseColor("#fffdf1"));
		// Tag -1 matches the tab id -1 given to the TabInfo below.
		listView.setRefreshTimeTag(buildTag(-1));
		NewsDataController pager;
		pager = this.currentPager = new NewsDataController(viewPager, new TabInfo(-1, getString(R.string.tab_1_2), listView,0,true,false,""),0,
				ScreenInfo.refreshScreenWidth(this), this);
		pagers = new ArrayList();
		pagers.add(pager);
		// The adapter must be set before the tab bar is bound to the pager. The listener
		// registered after it makes tab changes reach onTabChanged.
		this.pagerAdapter = new TabPagerAdapter(pagers);
		this.viewPager.setAdapter(this.pagerAdapter);
		tabBar.setViewPager(viewPager, true);
		tabBar.setOnTabChangeListener(this);
		new ChannelPagerTask(this).execute();
		autoRefresher = new VersionUpdater(this, false);
		// The update check runs only when the network type is not -1.
		if (NetworkTypeUtil.getNetworkType() != -1) {
			autoRefresher.checkUpdate();
		}
	}

	final void initChannels() {
		channels = new NewsChannel[3];
		channels[0] = new NewsChannel(36, "宅", 0, true);
		channels[1] = new NewsChannel(52, "腐", 1,
				true);
		channels[2] = new NewsChannel(53,
				"趣", 2, true);
	}

	private void loadFirstPager() {
		if (this.pagerAdapter == null || this.viewPager == null) {
			return;
		} else {
			NewsDataController pager = (NewsDataController) pagerAdapter
					.getPage(0);
			// Refreshes only when page 0 exists and has a content view; otherwise the call does
			// nothing.
			if (pager != null && pagerAdapter.getPage(0).getTabInfo().getContentView() != null) {
				pager.refreshNews();
			}
		}
	}

	@Override
	protected void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		setContentView(R.layout.main);

		initViews();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (pagers != null) {
			for (int i = 0; i < pagers.size(); i++) {
				((NewsDataController) pagers.get(i)).destroyTimer();
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		if (pagers != null) {
			for (int i = 0; i < pagers.size(); i++) {
				((NewsDataController) pagers.get(i)).pauseTimer();
			}
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		this.findViewById(R.id.main_focus_holder).requestFocus();

		if (pagers != null) {
			for (int i = 0; i < pagers.size(); i++) {
				((NewsDataController) pagers.get(i)).restartTimer();
			}
		}

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onTabChanged(int position) {
		Logger.logDebug("showCommonPager",
				position + ":1");
		// Positions the adapter reports as out of range are ignored, and so is every position
		// before the adapter exists. For example, position 0 goes to loadFirstPager and position 2
		// goes to showPager.
		if (pagerAdapter == null || pagerAdapter.isOutOfRange(position)) {
			return;
		}
		Logger.logDebug("showCommonPager",
				position + "");
		switch (position) {
		case 0:
			this.loadFirstPager();
			break;
		default:
			this.showPager(position);
			break;
		}
	}

	/**
	 * Reloads page 0 from its cached news, so pagers must hold at least one controller.
	 */
	public void refreshPager() {
		((NewsDataController) pagers.get(0)).loadCachedNews();
	}

}
