/*
 * Shows a user's activity feed in three tabs under a header that holds the nickname, signature and
 * avatar. onCreate finds the views and calls setupHeaderAndList to build the adapter and list.
 * Later, the first window focus while the adapter has no item list loads tab 0. Each tab keeps a
 * paging cursor in lastIds, a buffered copy of its items in tabLists and a saved scroll position.
 * switchTab moves the adapter's items into the buffer of the tab being left, then either requests
 * the new tab's first page or restores its buffer. onResponse files each page by the tab index
 * carried in the request tag, while swipes and tab clicks all route through switchTab.
 */
package com.brabedex.wemedia.personalCenter.views;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.image.effect.blur.util.ImageUtil;
import com.brabedex.common.util.ScreenInfo;
import com.brabedex.wemedia.R;
import com.brabedex.wemedia.base.BaseActivity;
import com.brabedex.wemedia.listener.ResponseCallback;
import com.brabedex.wemedia.personalCenter.account.AccountManager;
import com.brabedex.wemedia.personalCenter.account.MsgCenterManager;
import com.brabedex.wemedia.personalCenter.beans.PersonalCardInfo;
import com.brabedex.wemedia.personalCenter.beans.PersonalDynamicBean;
import com.brabedex.wemedia.personalCenter.views.adapters.DynamicListAdapter;
import com.brabedex.wemedia.personalCenter.views.component.DynamicListView;
import com.brabedex.wemedia.personalCenter.views.component.HorizontalMoveListener;
import com.brabedex.wemedia.util.CommonUtils;
import com.brabedex.wemedia.util.UiUtils;
import com.brabedex.wemedia.util.net.ApiResponse;
import com.brabedex.wemedia.view.ImageUtils;
import com.brabedex.wemedia.view.NetworkImageView;
import com.brabedex.wemedia.view.PullToRefreshListener;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint("NewApi") public class PersonalDynamicActivity extends BaseActivity
implements ResponseCallback, HorizontalMoveListener, PullToRefreshListener {
	/**
	 * Static, so it outlives this activity. onCreate fills it with the default avatar only while
	 * it is still null; otherwise it blurs it into the small avatar view.
	 */
	public static Bitmap avatarBitmap;
	DynamicListAdapter adapter;
	DynamicListView listView;
	View topBarView;
	View tabsContainer;
	ImageView avatarImage;
	View headerView;
	private NetworkImageView headAvatar;
	TextView nicknameText;
	TextView signatureText;
	LinearLayout headerLayout;
	private int currentTab = 0;
	private View tabIndicator;
	/**
	 * One third of the screen width, so the indicator sits at index * tabWidth; on a 1080 px
	 * screen, tab 2 starts at x = 720.
	 */
	private int tabWidth = ScreenInfo.screenWidth/3;
	int smallMargin = ScreenInfo.dpToPx(30.0F);
	int tabBarY;
	int scrollOffset;
	/**
	 * Indexed by tab 0..2; the lists are only created at the end of onCreate, after
	 * setupHeaderAndList.
	 */
	List[] tabLists = new LinkedList[3];
	int headerHeight = ScreenInfo.dpToPx(208.0F);
	int gapSmall = ScreenInfo.dpToPx(9.0F);
	int headerTopY;
	/**
	 * Paging cursor per tab, taken from the response's "last" field; a value of 0 is read by the
	 * swipe and click handlers as "not loaded yet" and becomes switchTab's firstLoad flag.
	 */
	int[] lastIds = new int[3];
	/**
	 * First visible list position saved for each tab when leaving it, restored with setSelection
	 * when it is shown again from its buffer.
	 */
	int[] savedScrollPositions = new int[3];
	View[] tabViews = new View[3];
	TextView[] tabTexts = new TextView[3];
	/**
	 * Requests the next page for the visible tab with that tab's cursor; onResponse reads the tab
	 * index back from the response's request tag.
	 */
	public void loadCurrentTab(){
		MsgCenterManager.getInstance().requestMineActivities(lastIds[currentTab],currentTab,
				PersonalDynamicActivity.this);
	}
	/**
	 * Load-more from the list footer fetches the next page of the current tab.
	 */
	@Override public void onLoadComplete() {
		loadCurrentTab();
	}
	public void back(View view) {
		onBackPressed();
	}
	public void switchTab(int index, boolean firstLoad){
		System.out.println("================="+adapter.getItems());
		// Saving runs only on a real change of tab, so the first call with index 0 while already
		// on tab 0 saves nothing.
		if(currentTab != index){
			//save current tab data to buffer list, update current list view
			tabLists[currentTab].clear();
			tabLists[currentTab].addAll(adapter.getItems());
			savedScrollPositions[currentTab] = listView.getFirstVisiblePosition();
			adapter.clear();
			// Resets the full flag so the new tab can page again even if the old one had reached
			// its end.
			listView.setFull(false);
		}
		// Dims the old tab's label before currentTab changes, then highlights the new one.
		tabTexts[currentTab]
				.setTextColor(Color.parseColor("#a5a5a5"));
		currentTab = index;
		tabTexts[currentTab]
				.setTextColor(Color.parseColor("#565656"));
		tabIndicator.setX(currentTab * tabWidth);
		// First load shows the footer's loading state and fetches from cursor 0; otherwise the
		// adapter gets a new list copied from the buffer, so later adapter changes don't alter the
		// buffer.
		if(firstLoad){
			listView.getFootView().setVisibility(View.VISIBLE);
			listView.getFootMore()
					.setText("Loading...");
			listView.getFootProgress()
					.setVisibility(View.VISIBLE);
			loadCurrentTab();
		}else{
			System.out.println(">>>>>>>>>>>>>>>>>>>"+tabLists[currentTab].size());
			adapter.setItems(new LinkedList<>(tabLists[currentTab]));
			listView.setSelection(savedScrollPositions[currentTab]);
		}
	}
	/**
	 * Request codes 1105 and 1109 are handled the same way; any other code is ignored.
	 */
	@Override public void onResponse(int requestCode, ApiResponse response) {
		switch(requestCode){
		case 1105:
		case 1109:
			try{
				if(response.getStatus() == 0){
					JSONArray array = ((JSONObject)response.getData()).getJSONArray("list");
					int tab = (Integer) response.getRequestTag();
					// The cursor is stored for the tab that asked, even if the user has since
					// moved to another tab.
					lastIds[tab] = ((JSONObject)response.getData()).getInt("last");
					LinkedList<PersonalDynamicBean> users = CommonUtils.toBeanList(PersonalDynamicBean.class, array);
					
					// A page for a tab that is no longer visible goes into its buffer, so it shows
					// up when that tab is restored.
					if(tab != currentTab){
						tabLists[tab].addAll(users);
					}else{
						adapter.addAll(users);
					}
					// An empty page for the visible tab marks the list full and stops further
					// load-more.
					if(array.length() == 0 && tab == currentTab){
						listView.setFull(true);
					}
				}else{
					UiUtils.showToast(this,CommonUtils.getErrorMessage(response));
				}
				// Runs for both a success and an error status, but is skipped if parsing throws.
				listView.onLoadComplete();
			}catch(Exception e){e.printStackTrace();}
			break;
		}
	}
	private PersonalCardInfo cardInfo;
	@Override public void onRefresh() {
	}
	@Override public void onScroll(int ll) {
	}
	/**
	 * Uses the signed-in account's nickname and signature, overridden by cardInfo when another
	 * user's card was passed in. The adapter's owner name is "我" only when cardInfo is null. Needs
	 * cardInfo and avatarBitmap already set by onCreate.
	 */
	private void setupHeaderAndList() {
		try{
			String nickname = AccountManager.getInstance().getBaseAccount().getNickname();
			String signature = AccountManager.getInstance().getBaseAccount().getUser_signature();
			if(cardInfo != null){
				nickname = cardInfo.getNickname();
				signature = cardInfo.getUser_signature();
			}
			nicknameText.setText(nickname);
			signatureText.setText(signature);
			headAvatar.setImageBitmap(avatarBitmap);
			String ownerName = cardInfo == null ? "我" : nickname;
			adapter = new DynamicListAdapter(ownerName,avatarBitmap, this);
			listView.setLoadmoreable(true);
			// headerLayout is an empty 202 dp LinearLayout, added as the list's first row.
			listView.addHeaderView(headerLayout);
			listView.setOnLoadAndRefreshListener(this);
			listView.setAdapter(adapter);
			listView.setOnScrollListener(new DynamicScrollListener(this));
		}catch(Exception e){e.printStackTrace();}
	}
	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_dynamic_activity);
		listView = (DynamicListView) findViewById(R.id.user_dynamic_list);
		listView.setHorizontalMoveListener(this);
		avatarImage = (ImageView)findViewById(R.id.user_avatar_small);
		headAvatar = (NetworkImageView) findViewById(R.id.user_avatar_large);
		nicknameText = (TextView) findViewById(R.id.user_nickname);
		signatureText = (TextView) findViewById(R.id.personal_signature);
		tabIndicator = findViewById(R.id.tab_indicator);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(tabWidth,ScreenInfo.dpToPx(3.0F));
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		tabIndicator.setLayoutParams(params);
		tabsContainer = findViewById(R.id.user_dynamic_tabs);
		tabViews[0] = findViewById(R.id.tab_item_all);
		tabViews[1] = findViewById(R.id.tab_item_self);
		tabViews[2] = findViewById(R.id.tab_item_others);
		tabTexts[0] = (TextView) findViewById(R.id.tab_text_all);
		tabTexts[1] = (TextView) findViewById(R.id.tab_text_self);
		tabTexts[2] = (TextView) findViewById(R.id.tab_text_others);
		headerView = findViewById(R.id.dynamic_list_header);
		topBarView = findViewById(R.id.top_bar);
		// Null when no "data" extra was passed, which selects the signed-in user's own feed.
		cardInfo = (PersonalCardInfo) getIntent().getSerializableExtra("data");
		if(avatarBitmap == null){
			avatarBitmap = ImageUtils.drawableToBitmap(getResources().getDrawable(R.drawable.default_avatar_male));
		}else{
			avatarImage.setImageBitmap(ImageUtil.blur(avatarBitmap, 50,false));
		}
		headerLayout = new LinearLayout(this);
		// Width -1 is MATCH_PARENT.
		headerLayout.setLayoutParams(new AbsListView.LayoutParams(-1, ScreenInfo.dpToPx(202.0F)));
		setupHeaderAndList();
		tabLists[0] = new LinkedList<>();
		tabLists[1] = new LinkedList<>();
		tabLists[2] = new LinkedList<>();
	}
	@Override protected void onResume() {
		super.onResume();
	}
	@Override public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// A null item list in the adapter is taken to mean nothing has loaded yet. Focus changes
		// while items are present trigger no reload.
		if(adapter != null && hasFocus && adapter.getItems() == null){
			switchTab(0, true);
		}
	}
	/**
	 * Moves one tab to the left; for example, from tab 1 it calls switchTab(0, lastIds[0] == 0),
	 * so tab 0 is fetched only if it never loaded.
	 */
	@Override public void onSwipeRight() {
		if(currentTab > 0){
			switchTab(currentTab - 1,
					lastIds[currentTab - 1] == 0);
		}
	}
	/**
	 * Moves one tab to the right, stopping at tab 2.
	 */
	@Override public void onSwipeLeft() {
		if(currentTab < 2){
			switchTab(currentTab + 1,
					lastIds[currentTab + 1] == 0);
		}
	}
	@Override public void onBackPressed() {
		super.onBackPressed();
	}
	/**
	 * Acts only when the header is at y 0. It puts the tab bar and header back at the stored
	 * tabBarY and headerTopY, resets alpha and nickname size, and scrolls the list to the top.
	 */
	public void rest(View view) {
		if(headerView.getY() != 0)return;
		tabsContainer.setY(tabBarY);
		topBarView.setY(0);
		avatarImage.setY(0);
		headerView.setY(headerTopY);
		signatureText.setAlpha(1);
		nicknameText.setTextSize(20);
		headerView.setAlpha(1);
		listView.smoothScrollToPosition(0);
	}
	/**
	 * Click handler for the three tab views; it maps each view id to tab 0, 1 or 2 and loads the
	 * tab only if its cursor is still 0.
	 */
	public void showDynamic(View view) {
		if(view.getId() == R.id.tab_item_all){
			switchTab(0, lastIds[0] == 0);
		}else if(view.getId() == R.id.tab_item_self){
			switchTab(1, lastIds[1] == 0);
		}else if(view.getId() == R.id.tab_item_others){
			switchTab(2, lastIds[2] == 0);
		}
	}
}
