/*
 * Hosts a three-page subscription view: a pager of WeMediaTabPage pages and a channel grid whose
 * adapter tracks the selected index, with an indicator view sized from the display width. The
 * activity is passed twice to each page's constructor and implements ListHost, whose callbacks
 * drive the inherited header and loading messages. selectPage reloads a page and marks it in the
 * grid; it runs for page 0 at startup, and on restart for page 1 when that page is showing. The
 * back key slides a visible panel out and consumes the press.
 */
package com.brabedex.wemedia;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.brabedex.common.slidingtabbar.TTViewPager;
import com.brabedex.common.slidingtabbar.TabInfo;
import com.brabedex.common.slidingtabbar.TabPagerAdapter;
import com.brabedex.common.util.ScreenInfo;
import com.brabedex.wemedia.adapter.RankMediaPeopleAdapter;
import com.brabedex.wemedia.listener.ListHost;
import com.brabedex.wemedia.loader.WeMediaTabPage;
import com.brabedex.wemedia.view.TTSubscriptionIndicatorView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class MainTabSubscriptionActivity extends PlainActivity implements
		ListHost {
	private RelativeLayout slideOutLayer;
	private RelativeLayout channelPanel;
	private GridView channelGrid;
	private RelativeLayout closeButton;
	private SubscriptionTabAdapter channelAdapter;
	TTSubscriptionIndicatorView indicatorView;
	TTViewPager viewPager;
	RelativeLayout slidingPanel;
	private TranslateAnimation slideAnimation;
	private float tabSlotWidth;
	private float tabWidth;
	/**
	 * Four slot offsets, each a multiple of tabSlotWidth, filled in initViews.
	 */
	float [] tabOffsets = new float [4];
	private TabPagerAdapter pagerAdapter;
	/**
	 * Index given to the indicator at setup; it starts at 0.
	 */
	int currentIndex = 0;
	List pagers = new ArrayList();
	private int tabTextSize = 18;

	/**
	 * Reloads the page at i when the index is in range. The grid adapter is told the index either
	 * way.
	 */
	void selectPage(int i) {
		if (this.pagerAdapter != null && !this.pagerAdapter.isOutOfRange(i)) {
			WeMediaTabPage mediaRankingPages = (WeMediaTabPage) this.pagerAdapter
					.getPage(i);
			if (mediaRankingPages != null)
				mediaRankingPages.reload();

		}
		if (this.channelAdapter != null) {
			this.channelAdapter.setSelectedIndex(i);
		}
	}

	/**
	 * Returns early unless the panel is showing. The panel is set GONE at once and the cover layer
	 * becomes visible. The 700 ms slide across the full screen width starts after delayInMillis,
	 * and HideAnimationListener receives this activity.
	 */
	private void slideOutPanel(long delayInMillis) {
		if (slidingPanel == null || slidingPanel.getVisibility() != View.VISIBLE) {
			return;
		}
		slideAnimation = new TranslateAnimation(0, ScreenInfo.refreshScreenWidth(this), 0 , 0);
		slideAnimation.setDuration(700);
		slideOutLayer.setVisibility(View.VISIBLE);
		if (slidingPanel != null) {
			slidingPanel.setVisibility(View.GONE);
		}
		slideAnimation.setStartOffset(delayInMillis);
		slideAnimation.setAnimationListener(new HideAnimationListener(this));
		slidingPanel.setAnimation(slideAnimation);
		slideAnimation.startNow();
	}

	private void initViews() {
		slideOutLayer = (RelativeLayout) findViewById(R.id.slide_out_layer);
		channelPanel =  (RelativeLayout) findViewById(R.id.subscription_channel_panel);
		channelGrid = (GridView) channelPanel
				.findViewById(R.id.subscription_navigation_grid_view);
		channelGrid.setOnItemClickListener(new SubscriptionTabClickListener(this));

		closeButton = (RelativeLayout) channelPanel
				.findViewById(R.id.channel_panel_close_button);
		closeButton.setOnClickListener(new TagsSearchClickListener(this));
		indicatorView = (TTSubscriptionIndicatorView) channelPanel
				.findViewById(R.id.indicate_view);
		// getWidth() returns an int, so both values use integer division before they become
		// floats. Example with a 720-pixel display: tabWidth is 720/7 = 102, tabSlotWidth is
		// 5040/33 = 152, the centring offset is (152-102)/2 = 25, and tabOffsets are 152, 304, 456
		// and 608.
		tabWidth = getWindowManager().getDefaultDisplay().getWidth() / 7;
		tabSlotWidth = getWindowManager().getDefaultDisplay().getWidth() * 7 / 33;
		for (int i = 0; i < tabOffsets.length; i++) {
			tabOffsets[i] = tabSlotWidth * (i + 1);
		}
		
		indicatorView.setWidthAndOffset(tabWidth, (tabSlotWidth - tabWidth) / 2);
		indicatorView.setPosition(tabSlotWidth, currentIndex);
		// The pager must be found before initPagers, which hands it to each page and sets its
		// adapter.
		viewPager = ((TTViewPager) this.findViewById(R.id.vPager));
		this.viewPager.setOnPageChangeListener(new SubscriptionPageChangeListener(this));

		initPagers();
		initTitleBar();
		initLoading();

	}

	private void initPagers() {
		pagers = new ArrayList();
		LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
		// Page ids 0, 1 and 53 pair with TabInfo indexes 0 to 2, and their third constructor
		// argument is 0, 2 and 3.
		WeMediaTabPage pager = new WeMediaTabPage(viewPager, new TabInfo(0,
				getString(R.string.tab_2_3), inflater.inflate(
						R.layout.subscription_tab_first, null),0,true,false,""), 0, this, this);
		pagers.add(pager);
		pager = new WeMediaTabPage(viewPager, new TabInfo(1,
				getString(R.string.tab_2_4), inflater.inflate(R.layout.subscription_tab_second, null),
				1,true,false,""), 2, this, this);
		pagers.add(pager);
		pager = new WeMediaTabPage(viewPager, new TabInfo(53,
				getString(R.string.tab_2_3), inflater.inflate(R.layout.subscription_tab_third, null),
				2,true,false,""), 3, this, this);
		pagers.add(pager);
		this.pagerAdapter = new TabPagerAdapter(pagers);
		this.viewPager.setAdapter(this.pagerAdapter);

		List titles = new ArrayList();
		titles.add(getString(R.string.tab_2_3));
		titles.add(getString(R.string.tab_2_4));
		titles.add(getString(R.string.tab_2_5));
		this.channelAdapter = new SubscriptionTabAdapter(this, titles);
		// The grid adapter is attached before selectPage, so index 0 can be marked.
		this.channelGrid.setAdapter(this.channelAdapter);
		selectPage(0);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.mytab);

		initViews();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only a back press while the panel is visible is consumed, and the slide then starts with
		// no delay. In every other case the method returns false without calling the superclass
		// handler.
		boolean ret = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK: {
			if (slidingPanel != null
					&& slidingPanel.getVisibility() == View.VISIBLE) {
				slideOutPanel(0);
				ret = true;
				break;
			}

		}
		}
		return ret;
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// When the activity restarts, page 1 is reloaded only if it is the current page.
		if(viewPager!=null&&viewPager.getCurrentItem()==1){
			selectPage(1);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void setAdapter(ListAdapter mediaPeopleAdapter) {
		// Only a RankMediaPeopleAdapter is accepted; any other adapter fails the cast. Here the
		// adapter is only told that its data changed.
		if (mediaPeopleAdapter != null) {
			((RankMediaPeopleAdapter) mediaPeopleAdapter).notifyDataSetChanged();
		}
	}

	@Override
	public void setRefreshing(boolean isRefresh) {
		// Hides the header and stops its icon. Then true shows the loading text and false the
		// refresh-on-wifi text.
		if (headerLayout != null) {
			headerLayout.setVisibility(View.GONE);
		}
		if (headerIcon != null)
			headerIcon.clearAnimation();
		if (isRefresh)
			showLoading(R.string.servicemsg_loading);
		else
			showLoading(R.string.refresh_on_wifi);
	}

	@Override
	public void setLoadingMore(boolean isMore) {
		if (headerLayout != null) {
			headerLayout.setVisibility(View.GONE);
		}
		if (headerIcon != null) {
			headerIcon.clearAnimation();
		}
		// false shows the cannot-load-more tip; true shows the loading-more-on-wifi text.
		if (!isMore) {
			showLoading(R.string.tip_cannot_load_more);
		} else
			showLoading(R.string.loading_more_on_wifi);
	}

	@Override
	public void onRefresh() {
		// Needs all three header views; the spinning icon is optional.
		if (headerLayout != null && headerIcon != null && headerTitle != null) {
			if (loadingAnimation != null)
				headerIcon.startAnimation(loadingAnimation);
			headerTitle.setText(R.string.refresh);

			headerLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onLoadMore() {
		// Like onRefresh, but with the load-more label.
		if (headerLayout != null && headerIcon != null && headerTitle != null) {
			if (loadingAnimation != null)
				headerIcon.startAnimation(loadingAnimation);
			headerTitle.setText(R.string.load_more);
			headerLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void showError() {
		// Any error shows the same network-error toast, shown for the long duration.
		Toast.makeText(getActivity(), R.string.tip_networkerror,
				Toast.LENGTH_LONG).show();
	}
}
