/*
 * Shows the home feed: a list whose header holds an auto-scrolling image banner, filled first from
 * a cached JSON file and then from pages loaded by FeedLoader. onResponse receives each page. On
 * page 0 it parses the "top" array into the banner and writes the whole response back to the cache
 * file that loadCachedData reads on the next start. On every page it parses the "main" array into
 * the list adapter. currentPage is shared by onCreate and onResponse, so the next request follows
 * the last successful response. The activity also opens the topic composer, article search and a
 * popup of the user's groups.
 */
package com.brabedex.wemedia;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.group.video.VideoView;
import com.group.viewflow.view.CircleFlowIndicator;
import com.group.viewflow.view.HomeTopAdapter;
import com.group.viewflow.view.HomeViewFlow;
import com.group.viewflow.view.LayersLayout;
import com.brabedex.common.util.CacheFileUtil;
import com.brabedex.common.util.Logger;
import com.brabedex.common.util.ScreenInfo;
import com.brabedex.wemedia.adapter.HomeTopListAdapter;
import com.brabedex.wemedia.base.beans.HomeTopBean;
import com.brabedex.wemedia.feed.FeedLoader;
import com.brabedex.wemedia.event.EventBus;
import com.brabedex.wemedia.group.community.GroupManager;
import com.brabedex.wemedia.group.views.adapter.LoginPromptAdapter;
import com.brabedex.wemedia.listener.ResponseCallback;
import com.brabedex.wemedia.loader.CacheFiles;
import com.brabedex.wemedia.personalCenter.account.AccountManager;
import com.brabedex.wemedia.search.views.ArticleSearchActivity;
import com.brabedex.wemedia.ugc.views.NewUGCMainActivity;
import com.brabedex.wemedia.util.CommonUtils;
import com.brabedex.wemedia.util.UiUtils;
import com.brabedex.wemedia.util.net.ApiResponse;
import com.brabedex.wemedia.view.HomeListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainHomeTabActivity extends PlainActivity implements
		ResponseCallback {

	/**
	 * Rows of the most recently parsed page, replaced on each parse and handed to mainAdapter.
	 */
	private List mainBeans;
	private List topBeans = new ArrayList();
	private HomeTopListAdapter mainAdapter;
	HomeListView homeList;
	/**
	 * pageSize is the page length sent to FeedLoader; currentPage is the next page to request,
	 * starting at 0 and advanced only after a successful response.
	 */
	int pageSize = 20;
	int currentPage = 0;

	private HomeViewFlow viewFlow;
	private CircleFlowIndicator flowIndicator;
	private HomeTopAdapter flowAdapter;
	private LayersLayout layersLayout;

	/**
	 * Builds the banner on the first call and refreshes it on later calls; a null flowAdapter
	 * marks the first call. The first call inflates the banner layout and sizes it to the screen
	 * width by half of it, e.g. a 1080 px wide screen gives a 1080 x 540 banner. It then adds the
	 * banner as a list header and registers it with layersLayout. Later calls only swap in a fresh
	 * adapter, so the header is never added twice.
	 */
	private void setupTopBanner(List thumbBeans) {

		if (flowAdapter != null) {
			// Auto flow is stopped before the adapter is replaced and restarted below only when
			// there are images.
			viewFlow.stopAutoFlow();
			flowAdapter = new HomeTopAdapter(this, thumbBeans);
			viewFlow.setAdapter(flowAdapter);
			viewFlow.setImagAdapter(flowAdapter);

			viewFlow.setFlowIndicator(flowIndicator);
			viewFlow.setmSideBuffer(thumbBeans.size()); // 实际图片张数
			viewFlow.setTimeSpan(4000);
			// Position 3000 places the start far from index 0.
			viewFlow.setSelection(3 * 1000); // 设置初始位置
			flowIndicator.setVisibility(View.VISIBLE);
			// With an empty list the banner stays still, since auto flow is not started.
			if (thumbBeans.size() > 0) {
				viewFlow.startAutoFlow(); // 开始自动翻页
			}
		} else {
			LayoutInflater inflater = LayoutInflater.from(this);
			View v = inflater.inflate(R.layout.g_viewflow, null);
			viewFlow = (HomeViewFlow) v.findViewById(R.id.viewflow);
			viewFlow.setLayoutParams(new RelativeLayout.LayoutParams(
					MainTabActivity.screenWidth, MainTabActivity.screenWidth / 2 ));

			flowIndicator = (CircleFlowIndicator) v
					.findViewById(R.id.viewflowindic);
			flowAdapter = new HomeTopAdapter(this, thumbBeans);
			viewFlow.setAdapter(flowAdapter);
			viewFlow.setImagAdapter(flowAdapter);
			viewFlow.setFlowIndicator(flowIndicator);
			viewFlow.setmSideBuffer(thumbBeans.size()); // 实际图片张数
			viewFlow.setTimeSpan(4000);
			viewFlow.setSelection(3 * 1000); // 设置初始位置
			flowIndicator.setVisibility(View.VISIBLE);
			if (thumbBeans.size() > 0) {
				viewFlow.startAutoFlow(); // 开始自动翻页
			}

			homeList.addHeaderView(v);
			layersLayout.setView(viewFlow);
		}
	}

	/**
	 * A missing or malformed "top" array leaves topBeans as it was (an empty list before any
	 * load), and the banner is still refreshed with it.
	 */
	private void parseTopBeans(JSONObject json) {
		try {
			topBeans = CommonUtils.toBeanList(HomeTopBean.class,
					json.getJSONArray("top"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		setupTopBanner(topBeans);
	}

	/**
	 * Turns each element of "main" into a HomeTopBean; elements that are not objects still yield
	 * an empty bean, so the list keeps one row per array entry. Page 0 replaces the adapter's
	 * rows, any other page appends them. Synchronized so two responses cannot interleave their
	 * updates to mainBeans.
	 */
	private synchronized void parseMainData(JSONObject json, int page) {
		Logger.logDebug("page", "page====getMainDate=====" + page);

		try {
			if (json.get("main") instanceof JSONArray) {
				mainBeans = new ArrayList();
				JSONArray mainArray = json.getJSONArray("main");
				for (int i = 0; i < mainArray.length(); i++) {
					HomeTopBean data = new HomeTopBean();
					if (mainArray.get(i) instanceof JSONObject) {
						data.setJson(mainArray.getJSONObject(i));
					}
					mainBeans.add(data);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		if (page == 0) {
			homeList.requestLayout();
			homeList.setEnabled(false);
			mainAdapter.setItems(mainBeans);
		} else {
			homeList.requestLayout();
			homeList.setEnabled(false);
			mainAdapter.addItems(mainBeans);
		}
	}

	/**
	 * Restores the last page-0 response saved by onResponse so the list and banner show content
	 * before the network answers. Any failure, such as a missing key or unreadable file, is
	 * printed and the screen stays empty until the live response arrives.
	 */
	private void loadCachedData() {
		try {
			JSONObject jObj = CacheFileUtil.readJsonObject(CacheFiles
					.getHomeFile());
			mainBeans = CommonUtils.toBeanList(HomeTopBean.class,
					jObj.getJSONArray("main"));
			topBeans = CommonUtils.toBeanList(HomeTopBean.class,
					jObj.getJSONArray("top"));
			setupTopBanner(topBeans);
			mainAdapter.setItems(mainBeans);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onResponse(int blockId, ApiResponse response) {
		JSONObject jObj = (JSONObject) response.getData();
		currentPage = response.getRequestMethod();
		if (response.getStatus() == 0) {
			if (currentPage == 0) {
				homeList.collapseHeader();
				parseTopBeans(jObj);
				parseMainData(jObj, currentPage);
			} else {
				parseMainData(jObj, currentPage);
			}

			// Only the first page is cached, matching what loadCachedData expects: one object
			// holding both "top" and "main".
			if (currentPage == 0) {
				CacheFileUtil.writeText(jObj.toString(), CacheFiles
						.getHomeFile());
			}
			currentPage++;
		} else {
			homeList.setEnabled(true);
			if (currentPage == 0) {
				homeList.collapseHeader();
			} else {
				homeList.onLoadComplete();
			}

		}
	}

	/**
	 * Reads the static player shared through VideoView; with no player nothing counts as playing.
	 */
	public boolean isVideoPlaying() {
		if (VideoView.mediaPlayer != null) {
			return VideoView.mediaPlayer.isPlaying();
		} else {
			return false;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		arrowView = (ImageView) findViewById(R.id.xlistview_arrow);
		homeList = (HomeListView) findViewById(R.id.homeList);
		homeList.setHeaderSpace(ScreenInfo.dpToPx(30));
		homeList.setRefreshable(true);
		homeList.setLoadmoreable(true);
		homeList.setOnLoadAndRefreshListener(new HomeLoadMoreListener(this));
		layersLayout = (LayersLayout) findViewById(R.id.layersLayout);

		mainAdapter = new HomeTopListAdapter(this);
		homeList.setAdapter(mainAdapter);
		homeList.setOnScrollListener(new HomeScrollListener(this));

		// Cached content is shown first, then page currentPage (0 here) is requested; the answer
		// arrives in onResponse.
		if (CacheFiles.getHomeFile().exists()) {
			loadCachedData();
		}

		FeedLoader.getInstance().loadPage(pageSize, this, currentPage);
	}

	@Override
	public void onDestroy() {
		EventBus
				.getInstance()
				.unregister(homeList);

		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();

		if (groupPopup != null && groupPopup.isShowing()) {
			groupPopup.dismiss();
		}
	}

	/**
	 * Click handler: logged-out users are sent to the login page instead of the composer.
	 */
	public void publishTopic(View v) {

		if (!AccountManager.getInstance().isLoggedIn()) {
			AccountManager.getInstance().openLoginPage();
		}else{
			startActivity(new Intent(this,NewUGCMainActivity.class));
		}

		
	}

	public void searchArticles(View view) {
		Intent intent = new Intent(this, ArticleSearchActivity.class);
		startActivity(intent);
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}
	
	PopupWindow groupPopup;
	LoginPromptAdapter groupListAdapter;
	ImageView arrowView;
	/**
	 * Cap on the group popup height, 240 dp converted to pixels once per activity instance.
	 */
	int popupMaxHeight = ScreenInfo.dpToPx(240);

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void showMyGroups(View v) {

		arrowView.setRotation(arrowView.getRotation() + 180);

		groupPopup = new PopupWindow(getApplicationContext());
		groupPopup.setFocusable(true);
		View layout_view = getLayoutInflater().inflate(
				R.layout.popup_group_list, null);
		layout_view.setFocusable(true);
		layout_view.setFocusableInTouchMode(true);
		
		layout_view.setOnKeyListener(new MenuKeyListener(this));
		ListView listView = (ListView) layout_view.findViewById(R.id.list);

		groupListAdapter = new LoginPromptAdapter();
		listView.setAdapter(groupListAdapter);
		groupPopup.setWidth(LayoutParams.WRAP_CONTENT);
		groupPopup.setHeight(LayoutParams.WRAP_CONTENT);
		View frameView = layout_view.findViewById(R.id.popup_frame);
		if(GroupManager.getInstance().getGroups().size() >= 5){
			frameView.getLayoutParams().height = popupMaxHeight;
			groupPopup.setHeight(popupMaxHeight);
		}
		// A background drawable is set alongside setOutsideTouchable so touches outside the popup
		// dismiss it.
		groupPopup.setBackgroundDrawable(new ColorDrawable());
		groupPopup.setContentView(layout_view);
		groupPopup.setAnimationStyle(R.style.rankListPopup);
		groupPopup.setOutsideTouchable(true);
		if (AccountManager.getInstance().isLoggedIn()) {
			// A logged-in user who follows no group also gets a toast asking them to follow one,
			// and the list is empty.
			if(GroupManager.getInstance().getGroups().size() == 0 ){
				UiUtils.showToast(this, "您还未关注圈子，请先关注圈子吧");
			}
			groupListAdapter.setItems(GroupManager.getInstance().getGroups());
		}else{
			List listData = new ArrayList();
				listData.add(null);
			groupListAdapter.setItems(listData);
		}
		groupPopup.setOnDismissListener(new PopupDismissListener(this));

		if (groupPopup.isShowing()) {
			groupPopup.dismiss();
		} else {
			groupPopup.showAtLocation(getWindow().getDecorView(), Gravity.TOP
					| Gravity.CENTER_HORIZONTAL, 0, ScreenInfo.dpToPx(60));
		}

	}

}
