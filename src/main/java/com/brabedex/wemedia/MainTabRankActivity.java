/*
 * Shows a two-page ranking screen: a pager holding two TabBarController pages, each inflated from
 * its own layout, with two tab labels above it that switch pages when clicked. The activity is
 * passed twice to each page's constructor and implements ListHost and JsonCallback, whose
 * callbacks toggle the inherited header layout, spinning icon and loading message. selectPage
 * loads a page's rankings and records its index in the title adapter. onCreate sets up the window,
 * inflates the layout and runs initViews.
 */
package com.brabedex.wemedia;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.compat.actionbar.ActionBarHelper;
import com.brabedex.common.slidingtabbar.TTViewPager;
import com.brabedex.common.slidingtabbar.TabInfo;
import com.brabedex.common.slidingtabbar.TabPagerAdapter;
import com.brabedex.common.util.ConnectivityUtil;
import com.brabedex.common.util.Logger;
import com.brabedex.wemedia.adapter.RankMediaPeopleAdapter;
import com.brabedex.wemedia.listener.JsonCallback;
import com.brabedex.wemedia.listener.ListHost;
import com.brabedex.wemedia.loader.TabBarController;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MainTabRankActivity extends PlainActivity implements
		View.OnClickListener, ListHost, JsonCallback {
	private TextView leftTabText;
	private TextView rightTabText;
	private RelativeLayout container;
	private TTViewPager viewPager;
	private TabPagerAdapter pagerAdapter;
	List pagers = new ArrayList();
	private RankTabAdapter titleAdapter;
	private TextView headerTitle2;
	private ImageView backButton;

	/**
	 * An out-of-range index skips loading but still reaches the title adapter. For example,
	 * selectPage(1) calls loadRankings on the second controller and then setSelectedIndex(1).
	 */
	void selectPage(int i) {
		if (this.pagerAdapter != null && !this.pagerAdapter.isOutOfRange(i)) {
			TabBarController mediaRankingPages = (TabBarController) this.pagerAdapter
					.getPage(i);
			if (mediaRankingPages != null)
				mediaRankingPages.loadRankings();

		}
		if (this.titleAdapter != null) {
			this.titleAdapter.setSelectedIndex(i);
		}
	}

	@SuppressLint("ResourceAsColor")
	final void updateTabStyle(boolean flag, int i) {
		if (flag) {
			this.leftTabText.setBackgroundResource(R.drawable.rankings_top_left);
			this.rightTabText.setBackgroundColor(android.R.color.transparent);
			leftTabText.setTextColor(Color.WHITE);
			rightTabText.setTextColor(Color.parseColor("#756e64"));
		} else {
			this.rightTabText
					.setBackgroundResource(R.drawable.rankings_top_right);
			this.leftTabText.setBackgroundColor(android.R.color.transparent);
			rightTabText.setTextColor(Color.WHITE);
			leftTabText.setTextColor(Color.parseColor("#756e64"));
		}
	}

	private void initViews() {
		headerTitle2 = (TextView) findViewById(R.id.header_title2);
		String content = getResources().getString(R.string.title_rank);
		headerTitle2.setText(content);
		backButton = (ImageView) findViewById(R.id.btn_back);
		backButton.setOnClickListener(this);
		leftTabText = (TextView) findViewById(R.id.rankings_top_left);
		leftTabText.setOnClickListener(this);
		rightTabText = (TextView) findViewById(R.id.rankings_top_right);
		rightTabText.setOnClickListener(this);
		container = (RelativeLayout) findViewById(R.id.rank_navigation_container);
		container.bringToFront();
		// The pager must be found before initPagers, which hands it to both controllers and sets
		// its adapter. initTitleBar and initLoading then prepare the inherited header and loading
		// views that the callbacks use.
		viewPager = ((TTViewPager) this.findViewById(R.id.vPager));
		this.viewPager.setOnPageChangeListener(new RankPageChangeListener(this));
		initPagers();
		initTitleBar();
		initLoading();
	}

	private void initPagers() {
		pagers = new ArrayList();
		LayoutInflater inflater = LayoutInflater
				.from(getApplicationContext());
		// Page ids 0 and 1 each get their own inflated layout and index, and both receive this
		// activity as their last two arguments.
		TabBarController pager = new TabBarController(viewPager, new TabInfo(0,
				getString(R.string.tab_rank), inflater.inflate(
						R.layout.rank_media, null),0,true,false,""),
				0, this, this);
		pagers.add(pager);
		TabBarController pager2 = new TabBarController(viewPager, new TabInfo(1,
				getString(R.string.tab_rank), inflater.inflate(
						R.layout.rank_people, null),1,true,false,""),
				1, this, this);
		pagers.add(pager2);

		this.pagerAdapter = new TabPagerAdapter(pagers);
		this.viewPager.setAdapter(this.pagerAdapter);

		List titles = new ArrayList();
		titles.add(getString(R.string.tab_rank));
		titles.add(getString(R.string.tab_6_7));
		this.titleAdapter = new RankTabAdapter(this, titles);
		// Runs only after titleAdapter exists, so the first page loads and index 0 is recorded.
		selectPage(0);
	}

	@Override
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// On API level 11 or above with a supported action bar, its display options are cleared
		// and it is configured. Otherwise the title feature is removed, which Android accepts only
		// before setContentView.
		if (Build.VERSION.SDK_INT > 10
				&& ActionBarHelper.isSupported()) {
			getActionBar().setDisplayOptions(0);
			ActionBarHelper.configure(getActionBar(), true);
		} else {
			Logger.logDebug("onCreate", "no here");
			getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		}
		setContentView(R.layout.rank);

		initViews();

	}

	@Override
	public void onClick(View v) {
		// The right label shows page 0 and the left label shows page 1. The null checks cover
		// clicks that arrive before the pager is set.
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.rankings_top_right:
			if (viewPager != null) {
				viewPager.setCurrentItem(0);
			}
			break;
		case R.id.rankings_top_left:
			if (viewPager != null) {
				viewPager.setCurrentItem(1);
			}
			break;

		}

	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		findViewById(R.id.rankview_pager).requestFocus();
	}

	@Override
	public void onJsonResult(int requestID, int statusCode,
			JSONObject jsonObject) {
		// The request id, status and JSON are not read; any result only ends the header loading
		// indicator.
		hideLoadingIndicator();
	}

	@Override
	public void setAdapter(ListAdapter mediaPeopleAdapter) {
		// Only a RankMediaPeopleAdapter is accepted; any other adapter fails the cast. The adapter is
		// not attached here, only told that its data changed.
		if (mediaPeopleAdapter != null) {
			((RankMediaPeopleAdapter) mediaPeopleAdapter)
					.notifyDataSetChanged();
		}
	}

	@Override
	public void setRefreshing(boolean isRefresh) {
		// Hides the header and stops its icon before showing a loading message: true shows the
		// loading text, false the refresh-on-wifi text.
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
	protected void initTitleBar() {
		super.initTitleBar();
		// Without a network the header stays as the superclass left it. Otherwise it is shown, and
		// the icon spins if an animation was loaded.
		if (!ConnectivityUtil.isNetworkAvailable(getApplicationContext()))
			return;
		headerLayout.setVisibility(View.VISIBLE);
		if (loadingAnimation != null) {
			headerIcon.startAnimation(loadingAnimation);
		}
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
		// Does nothing unless all three header views exist; the spinning animation is optional.
		if (headerLayout != null && headerIcon != null && headerTitle != null) {
			if (loadingAnimation != null)
				headerIcon.startAnimation(loadingAnimation);
			headerTitle.setText(R.string.refresh);

			headerLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onLoadMore() {
		// Same steps as onRefresh, but with the load-more label.
		if (headerLayout != null && headerIcon != null && headerTitle != null) {
			if (loadingAnimation != null)
				headerIcon.startAnimation(loadingAnimation);
			headerTitle.setText(R.string.load_more);
			headerLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void showError() {
		// Every error gets the same network-error toast, shown for the long duration.
		Toast.makeText(getActivity(), R.string.tip_networkerror,
				Toast.LENGTH_LONG).show();
	}

	/**
	 * Undoes what onRefresh and onLoadMore show, skipping each step whose view is missing.
	 */
	public void hideLoadingIndicator() {
		if (headerLayout != null) {
			headerLayout.setVisibility(View.GONE);
		}
		if (headerIcon != null)
			headerIcon.clearAnimation();
	}
	
	
}
