/*
 * Hosts the app's four main screens as embedded activities inside one container, switched either
 * from a grid tab bar or, where the action bar is supported, from action bar menu items. onCreate
 * decides on the first-run guide and the menu mode, and restores the login state that picks the
 * fourth tab's screen. It also starts location, background workers and an update check, and
 * registers itself as the push message listener. A slide layout covers the content at start and on
 * the back key. transitionFinished and backPressed gate which menu items appear, and the "running"
 * preference decides whether the next launch skips that splash.
 */
package com.brabedex.wemedia;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.compat.actionbar.ActionBarHelper;
import com.brabedex.common.util.LocationCallback;
import com.brabedex.common.util.LocationHelper;
import com.brabedex.common.util.Logger;
import com.brabedex.common.util.CacheFileUtil;
import com.brabedex.common.util.NetworkTypeUtil;
import com.brabedex.common.util.ScreenInfo;
import com.brabedex.common.util.VersionUpdater;
import com.brabedex.wemedia.activity.GuideActivity;
import com.brabedex.wemedia.adapter.TabAdapter;
import com.brabedex.wemedia.loader.AccountHolder;
import com.brabedex.wemedia.loader.AppConfig;
import com.brabedex.wemedia.loader.NewsDataController;
import com.brabedex.wemedia.mipush.DiaobaoMipushMessageReceiver;
import com.brabedex.wemedia.mipush.MessageListener;
import com.brabedex.wemedia.personalCenter.account.AccountManager;
import com.brabedex.wemedia.personalCenter.account.MsgCenterManager;
import com.brabedex.wemedia.personalCenter.callback.ResultListener;
import com.brabedex.wemedia.view.GridViewNoSol;
import com.brabedex.wemedia.view.TransitionImageView;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class MainTabActivity extends BaseSettingsActivity implements
		LocationCallback, MessageListener {

	private LinearLayout contentContainer;
	private GridViewNoSol tabGrid;
	private View tabBar;
	/**
	 * Id of the menu item whose tab is shown; -1 means none yet, and menu icons are not refreshed
	 * while it is -1.
	 */
	private int selectedMenuId = -1;
	private int currentTab;
	/**
	 * Set in onCreate once the main layout is shown, so other screens can reach the live instance.
	 */
	public static MainTabActivity instance;
	TabAdapter tabAdapter;

	/**
	 * Screen width in pixels, refreshed in onCreate; MainHomeTabActivity sizes its banner from it,
	 * so it reads 0 until this activity has been created.
	 */
	public static int screenWidth = 0;

	private LocationHelper locationHelper;

	public static ResultListener loginListener;

	/**
	 * Shows tab tabIndex by starting its activity through the LocalActivityManager under the id
	 * from tabIds and placing the window's decor view in contentContainer. The class is looked up
	 * by name at call time, so a change to tabActivityClasses[3] takes effect on the next switch.
	 * The loop hides every stored view except the returned one and shows that one. A view not
	 * stored yet is added to the container and to tabViews, e.g. opening tab 2 for the first time
	 * hides the tabs already opened and appends its view.
	 */
	void switchTab(int tabIndex) {
		// The unread count is requested on every switch unless uid2 is "0".
		if (!AccountManager.getInstance().getUid2().equals("0")) {
			MsgCenterManager.getInstance().requestUnreadCount();
		}

		currentTab = tabIndex;
		if (tabAdapter != null) {
			tabAdapter.setSelectedIndex(tabIndex);
		}

		Intent intent = null;
		try {
			// An unknown class name leaves intent null, and the switch then only updates the
			// selection.
			intent = new Intent(this, Class.forName(tabActivityClasses[tabIndex]));
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}

		if (intent != null) {
			intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
			LocalActivityManager manager = getLocalActivityManager();

			Window window = manager.startActivity(tabIds[tabIndex], intent);
			View view = window.getDecorView();
			view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT));

			boolean isNew = true;
			for (int i = 0; i < this.tabViews.size(); i++) {
				if (tabViews.get(i) != null && !((View) tabViews.get(i)).equals(view)) {
					((View) tabViews.get(i)).setVisibility(View.GONE);
				}
				if (tabViews.get(i) != null && ((View) tabViews.get(i)).equals(view)) {
					((View) tabViews.get(i)).setVisibility(View.VISIBLE);
					isNew = false;
				}
			}
			if (isNew) {
				contentContainer.addView(view);
				tabViews.add(view);
			}
		}

	}

	
	/**
	 * Gives each known action bar item a fixed icon, and the article item also a fixed title,
	 * whatever the selection; other ids are left unchanged. Called for every item from
	 * onPrepareOptionsMenu.
	 */
	private void updateMenuIcon(MenuItem item) {

		switch (item.getItemId()) {
		case R.id.menu_item_home:

			if (selectedMenuId == item.getItemId()) {
			}
			item.setIcon(R.drawable.base_top_tab_left_seleted);
			break;

		case R.id.menu_item_article:

			if (selectedMenuId == item.getItemId()) {
			}
			item.setIcon(R.drawable.base_top_tab_mid_normal);

			item.setTitle(R.string.tab_item_do);

			break;

		case R.id.menu_item_video:

			if (selectedMenuId == item.getItemId()) {
			}
			item.setIcon(R.drawable.base_top_tab_mid_seleted);
			break;

		case R.id.menu_item_prefs:

			if (selectedMenuId == item.getItemId()) {
			}
			item.setIcon(R.drawable.base_top_tab_right_seleted);
			break;

		default:
			break;
		}
	}

	TransitionImageView transitionImage;
	View overlayView;
	String label;
	LinearLayout slideLayout;

	private void prepareViews() {
	}

	private TranslateAnimation slideInAnimation;

	boolean transitionFinished = false;
	boolean backPressed = false;
	/**
	 * Decor views of tabs already opened, in the order first shown; switchTab hides and shows
	 * these instead of adding a view twice.
	 */
	private List tabViews = new ArrayList();

	/**
	 * Class names indexed by tab position, paired with the id at the same index in tabIds. Index 3
	 * is switched between the login screen and the personal screen by onCreate and updateLoginTab.
	 */
	public String[] tabActivityClasses = { "com.brabedex.wemedia.MainHomeTabActivity",
			"com.brabedex.wemedia.group.views.GroupMainActivity",
			"com.brabedex.wemedia.MainTabSquareActivity",
			"com.brabedex.wemedia.personalCenter.views.PersonalCenterLoginActivity" };
	private String[] tabIds = { "news", "media", "rank", "more" };
	private String logTag = "MainTabActivity";
	/**
	 * True where the action bar carries the tabs; the grid tab bar is then hidden and setTheme
	 * forces TransitionTheme.
	 */
	boolean transitionSupported = false;

	/**
	 * Message code sent to handler when the splash is skipped and on the first back press.
	 */
	private static final int WHAT_TIMEOUT = 1;
	private Handler handler = new MainTabHandler(this);

	MenuInflater menuInflater = null;

	/**
	 * Slides slideLayout in from one full screen width to the left over 700 ms, after delay
	 * milliseconds. Does nothing if the layout is missing or already visible, so repeated back
	 * presses do not restart it.
	 */
	private void slideInContent(long delay) {
		if (slideLayout == null || slideLayout.getVisibility() == View.VISIBLE) {
			return;
		}
		slideLayout.setVisibility(View.VISIBLE);
		slideInAnimation = new TranslateAnimation(
				-ScreenInfo.refreshScreenWidth(this), 0, 0, 0);
		slideInAnimation.setDuration(700);
		slideInAnimation.setStartOffset(delay);
		slideInAnimation.setAnimationListener(new ShowAnimationListener(this));
		slideLayout.setAnimation(slideInAnimation);
		slideInAnimation.startNow();
	}

	private TranslateAnimation slideOutAnimation;

	/**
	 * The reverse of slideInContent: moves a visible slideLayout one screen width to the left over
	 * 700 ms, hiding the overlay view first; the end is handled by SplashAnimationListener.
	 */
	void slideOutContent(long delay) {
		if (slideLayout == null || slideLayout.getVisibility() != View.VISIBLE) {
			return;
		}
		slideOutAnimation = new TranslateAnimation(0,
				-ScreenInfo.refreshScreenWidth(this), 0, 0);
		slideOutAnimation.setDuration(700);
		slideLayout.setVisibility(View.VISIBLE);
		if(overlayView!=null)overlayView.setVisibility(View.GONE);
		slideOutAnimation.setStartOffset(delay);
		slideOutAnimation.setAnimationListener(new SplashAnimationListener(this));
		slideLayout.setAnimation(slideOutAnimation);
		slideOutAnimation.startNow();
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void setupActionBar() {
		if (this.getActionBar() == null) {
			return;
		}
		this.getActionBar().setDisplayOptions(0);
		ActionBarHelper.configure(this.getActionBar(), true);
	}

	final void setupActionBarIfSupported() {
		if ((Build.VERSION.SDK_INT > 9) && (ActionBarHelper.isSupported())) {
			setupActionBar();
		}
	}

	/**
	 * Looks up the splash and tab views and installs their listeners. When transitionSupported is
	 * false the grid tab bar gets a TabAdapter, and tabAdapter becomes non-null, which switchTab
	 * checks before highlighting. Otherwise the grid panel is hidden and tabs come from the menu.
	 * The home item starts selected, and TabSelectRunnable is posted to run after one second.
	 */
	private void initViews() {
		transitionFinished = false;

		transitionImage = (TransitionImageView) this
				.findViewById(R.id.transition_image);
		slideLayout = (LinearLayout) this.findViewById(R.id.showlayout);
		overlayView = this.findViewById(R.id.overlay_view);
		int screenWidth =ScreenInfo.refreshScreenWidth(this);
		int screenHeight =ScreenInfo.refreshScreenHeight(this);
		
		// The side is 70 px scaled from a 480 px width to the current one, e.g. 105 px at 720 px.
		// The bottom margin is a fifth of the screen height plus 10, e.g. 266 px at 1280 px.
		RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(
				(screenWidth*70)/480, 	(screenWidth*70)/480);
		relativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		relativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		relativeLayoutParams.setMargins(0, 0, 20, screenHeight/5+10);
		overlayView.setVisibility(View.GONE);
		overlayView.setOnClickListener(new SkipSplashClickListener(this));
		overlayView.setOnTouchListener(new PressAlphaTouchListener(this));
		transitionImage
				.setOnClickListener(new SponsoredLinkClickListener(this));

		this.contentContainer = (LinearLayout) this.findViewById(R.id.mainview);

		this.tabGrid = (GridViewNoSol) this.findViewById(R.id.tabgrid);
		FrameLayout tabGridPanel = (FrameLayout) this
				.findViewById(R.id.tabgridpanel);

		if (!transitionSupported) {
			this.tabAdapter = new TabAdapter(this.getApplicationContext());
			this.tabGrid.setAdapter(this.tabAdapter);
			this.tabGrid.setOnItemClickListener(new TabItemClickListener(this));
		} else
		{
			tabGridPanel.setVisibility(View.GONE);
		}

		this.selectedMenuId = R.id.menu_item_home;

		handler.postDelayed(new TabSelectRunnable(this), 1000);
	}

	/**
	 * Runs FirstLaunchRunnable on a new thread, off the UI thread; startSecondWorker does the same
	 * for SplashLoader.
	 */
	private void startWorkerThread() {
		Thread thread = new Thread(new FirstLaunchRunnable(this));
		thread.start();
	}

	private void startSecondWorker() {
		Thread thread = new Thread(new SplashLoader(this));
		thread.start();
	}

	private void initLocationHelper() {
		LocationHelper.init(this.getApplicationContext(), this);
		locationHelper = LocationHelper.getInstance();
	}

	/**
	 * Copies the saved account into AccountHolder only when "verified" is true; missing keys fall
	 * back to uid 0 and an empty avatar and nickname.
	 */
	private void restoreAccountPrefs() {
		SharedPreferences prefs = this.getSharedPreferences(
				"settings_account", Context.MODE_PRIVATE);
		boolean verified = prefs.getBoolean("verified", false);
		;
		if (verified) {
			AccountHolder.setVerified(verified);
			AccountHolder.setAccountId(prefs.getInt("uid", 0));
			AccountHolder.setAvatar(prefs.getString("avatar", ""));

			String nn = prefs.getString("nickname", "");
			AccountHolder.setNickname(nn);
		}

	}

	/**
	 * Runs from onStart. Only while AccountManager's notifying flag is set does it pick the fourth
	 * tab's screen and switch to it. It picks the personal page when a base account exists and the
	 * login page otherwise, then clears the flag so this happens once per notification.
	 */
	public void updateLoginTab() {

		if (AccountManager.getInstance().isNotifying()) {
			if (AccountManager.getInstance().getBaseAccount() != null)
				tabActivityClasses[3] = "com.brabedex.wemedia.personalCenter.views.PersonalMainActivity";
			else
				tabActivityClasses[3] = "com.brabedex.wemedia.personalCenter.views.PersonalCenterLoginActivity";
			switchTab(3);
			AccountManager.getInstance().setNotifying(false);
		}

	}

	@Override
	public void onLocationChanged(Location location) {
		locationSettings
				.edit()
				.putString("Longitude",
						location.getLongitude() + "")
				.commit();
		locationSettings
				.edit()
				.putString("Latitude",
						location.getLatitude() + "")
				.commit();

		
		if (locationHelper != null)
			locationHelper.stopLocation();

	}

	@Override
	public void onMessage(Object arg0) {
		runOnUiThread(new TabCountUpdater(this));
	}

	/**
	 * Click handler that sets NewsDataController.autoScroll and hides the tab bar. Only when tab 0
	 * is current does it ask the embedded activity to refresh its pager; any exception from the
	 * cast or the call is printed instead of thrown.
	 */
	public void changeToOffLine(View view) {

		NewsDataController.autoScroll = true;
		Activity activity = this.getLocalActivityManager().getCurrentActivity();
		tabBar.setVisibility(View.GONE);

		if (this.currentTab == 0) {
			try {
				((MainTabNewsActivity) activity).refreshPager();
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

	}

	@Override
	public void finish() {
		System.out.println("==================finish");

		DiaobaoMipushMessageReceiver.defaultListener = null;
		super.finish();
	
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// A restored session makes the fourth tab open the personal screen instead of the login
		// screen.
		if (AccountManager.getInstance().restoreSession()) {
			tabActivityClasses[3] = "com.brabedex.wemedia.personalCenter.views.PersonalMainActivity";
		}

		if (Build.VERSION.SDK_INT > 10 && ActionBarHelper.isSupported()) {
			transitionSupported = true;
			backPressed = false;
			getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
			setupActionBar();
		} else {
			Logger.logDebug("onCreate","no here");
			transitionSupported = false;
		}
		super.onCreate(savedInstanceState);
		screenWidth = ScreenInfo.refreshScreenWidth(this);
		if (guideSettings.getFloat("version_code", (float) 0.0) < 201) {
			startActivity(new Intent(this, GuideActivity.class));
			guideSettings.edit().putFloat("version_code", (float) 201).commit();
			this.finish();
		} else {
			// A guide still open from the first-run path is closed once the main screen is shown.
			if (GuideActivity.instance != null && !GuideActivity.instance.isFinishing())
				GuideActivity.instance.finish();
			setContentView(R.layout.activity_main);

			tabBar = (View) this.findViewById(R.id.tab_bar);

			// "running" is still true when the last run did not clear it in onKeyDown. The splash
			// is then skipped: transitionFinished is set, the slide layout hidden and WHAT_TIMEOUT
			// sent after three seconds.
			AppConfig.enabled = guideSettings.getBoolean("running", false);
			initLocationHelper();
			initViews();
			if (AppConfig.enabled) {
				transitionFinished = true;
				slideLayout.setVisibility(View.GONE);
				handler.sendEmptyMessageDelayed(WHAT_TIMEOUT, 3000);
			}
			handler.postDelayed(new SplashBackgroundAnimator(this), 1500);
			CacheFileUtil.startCleanup();

			startWorkerThread();
			startSecondWorker();
			prepareViews();
			restoreAccountPrefs();

			instance = this;
			loginListener = new TabScrollListener(this);
			DiaobaoMipushMessageReceiver.defaultListener = this;
			VersionUpdater check = new VersionUpdater(this, false);
			// The update check runs only when a network type is reported; -1 means none.
			if (NetworkTypeUtil.getNetworkType() != -1) {
				check.checkUpdate();
			}
			// Stays true for the next launch unless onKeyDown clears it.
			guideSettings.edit().putBoolean("running", true).commit();
			AppConfig.enabled = true;
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		Logger.printLog("mIsTransitionFinished--" + transitionFinished
				+ menu.size());
		if (ActionBarHelper.isSupported() && transitionFinished) {

			menuInflater = this.getMenuInflater();
			menuInflater.inflate(R.menu.main_activity, menu);
		}

		if (ActionBarHelper.isSupported() && transitionFinished && menu.size() > 0
				&& !backPressed) {

			for (int i = 0; i < menu.size(); i++) {
				menu.getItem(i).setVisible(true);
			}

			Logger.printLog("mIsTransitionFinished--" + transitionFinished
					+ menu.size());
		} else if (ActionBarHelper.isSupported() && menu.size() > 0) {

			for (int i = 0; i < menu.size(); i++) {
				menu.getItem(i).setVisible(false);
			}

			Logger.printLog("mIsTransitionFinished--" + transitionFinished
					+ menu.size());
		}

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected void onDestroy() {
		System.out.println("==================onDestroy");

		super.onDestroy();

		if (locationHelper != null)
			locationHelper.stopLocation();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean back = false;
		Logger.logDebug("onKeyDown","main");
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& (slideLayout != null && slideLayout.getVisibility() != View.VISIBLE)) {

			slideInContent(0);
			backPressed = true;
			if (transitionSupported)
				handler.sendEmptyMessage(WHAT_TIMEOUT);
			back = true;
		} else {
			guideSettings.edit().putBoolean("running", false).commit();
			back = super.onKeyDown(keyCode, event);
		}
		return back;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		boolean result = false;

		if (ActionBarHelper.isSupported() && transitionFinished
				&& !(selectedMenuId == item.getItemId())) {
			switch (item.getItemId()) {
			case R.id.menu_item_home:
				selectedMenuId = item.getItemId();

				switchTab(0);
				break;

			case R.id.menu_item_article:
				selectedMenuId = item.getItemId();
				switchTab(1);
				break;

			case R.id.menu_item_video:
				selectedMenuId = item.getItemId();
				switchTab(2);
				break;

			case R.id.menu_item_prefs:
				selectedMenuId = item.getItemId();
				switchTab(3);
				break;

			default:
				break;
			}

			invalidateOptionsMenu();

			result = super.onOptionsItemSelected(item);
		} else
			result = super.onOptionsItemSelected(item);

		return result; // return true if handled. false lets other handlers take
						// care of it.
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		Logger.logDebug("MX2","onPrepareOptionsMenu");
		if (ActionBarHelper.isSupported() && selectedMenuId != -1) {
			for (int i = 0; i < menu.size(); i++) {
				this.updateMenuIcon(menu.getItem(i));
			}
		}

		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	protected void onStart() {
		super.onStart();
		this.updateLoginTab();
	}

	@Override
	protected void onStop() {
		System.out.println("==================onStop");

		super.onStop();

	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);

		setupActionBar();
		invalidateOptionsMenu();
	}

	@Override
	public void setTheme(int resid) {

		if (Build.VERSION.SDK_INT > 10 && ActionBarHelper.isSupported()) {
			super.setTheme(R.style.TransitionTheme);
		} else {
			super.setTheme(resid);
		}

	}
}
