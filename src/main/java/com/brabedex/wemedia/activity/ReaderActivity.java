/*
 * Shows one article in a web view, with a comment bar, a reading-settings menu for font size and
 * screen brightness, and a favorite/share popup. onCreate reads the stored font and brightness
 * settings. It then calls initViews, which builds the popups, reads the intent and loads the
 * article from one of three sources: a local file, cached HTML plus cached JSON, or
 * ReaderLoadArticleTask when nothing is cached. Parsed article data goes into the static
 * articleItems list, which the popups read, so each instance keeps its own reference and puts it
 * back on resume. Settings are written back on pause and on instance-state save and restore, and
 * onDestroy restores the screen brightness this screen changed.
 */
package com.brabedex.wemedia.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.compat.actionbar.ActionBarHelper;
import com.brabedex.common.util.BrightnessUtil;
import com.brabedex.common.util.CacheFileUtil;
import com.brabedex.common.util.ConnectivityUtil;
import com.brabedex.common.util.DimenUtil;
import com.brabedex.common.util.Logger;
import com.brabedex.common.util.ScreenInfo;
import com.brabedex.wemedia.BaseActivity;
import com.brabedex.wemedia.MainTabActivity;
import com.brabedex.wemedia.R;
import com.brabedex.wemedia.base.beans.HomeTopBean;
import com.brabedex.wemedia.comment.api.CommentApi;
import com.brabedex.wemedia.comment.views.CommonCommentActivity;
import com.brabedex.wemedia.info.ArticleItem;
import com.brabedex.wemedia.info.ShareBeansInfo;
import com.brabedex.wemedia.info.SharePrefer;
import com.brabedex.wemedia.listener.ResponseCallback;
import com.brabedex.wemedia.listener.ViewListener;
import com.brabedex.wemedia.loader.AppConfig;
import com.brabedex.wemedia.loader.CacheFiles;
import com.brabedex.wemedia.personalCenter.account.AccountManager;
import com.brabedex.wemedia.util.CommonUtils;
import com.brabedex.wemedia.util.ToastUtil;
import com.brabedex.wemedia.util.UiUtils;
import com.brabedex.wemedia.util.net.ApiResponse;
import com.brabedex.wemedia.view.ResizeLayout;
import com.brabedex.wemedia.view.SharePopupWindow2;
import com.brabedex.wemedia.view.TTWebView;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class ReaderActivity extends BaseActivity implements ResponseCallback {
	 /**
	  * Static and set from the first article item when cached JSON is loaded; topShare sends it,
	  * so it holds whatever value the reader that loaded last set.
	  */
	 public static  String articleTitle;
	/**
	 * Static, so every ReaderActivity instance shares this list. loadArticleJson replaces it,
	 * onResume puts back the resumed screen's own items, and onDestroy clears only its own.
	 */
	public static List articleItems = null;
	/**
	 * Kept apart from articleItems because, by the time this instance resumes or is destroyed, the
	 * shared field may point to another instance's list.
	 */
	private List ownArticleItems;
	Context activityContext;
	TTWebView webView;
	String paperUrl;
	String paperDescription;
	String mediaAccount;
	String mediaDescription;
	String mediaAvatar;
	String shareUrl;
	public String authorName;
	int mediaId;
	
	LinearLayout webContainer;
	private ImageView favoriteIcon;
	private TextView favoriteText;
	
	SharePrefer sharePrefer;
	
	/**
	 * Refreshed from the first article item each time the favorite popup opens.
	 */
	boolean hasFavorite;

	private LinearLayout errorLayout;
	
	public int articleId;
	
	/**
	 * True when onCreate requested the action bar feature (API above 10 with helper support);
	 * initMoreMenu then gives the menu divider fixed layout parameters.
	 */
	private boolean useActionBarOverlay;
	
	private PopupWindow moreMenuPopup;
	private View moreMenuView;
	/**
	 * Natural height of the menu content, measured once in initMoreMenu.
	 */
	private int moreMenuHeight;
	
	private View moreMenuDivider;
	
	private TextView fontSmallView;
	private TextView fontNormalView;
	private TextView fontLargeView;
	
	SeekBar brightnessSeekBar;
	SeekBar brightnessProgressBar;
	Button brightnessModeButton;

	/**
	 * 0, 1 or 2 for small, normal and large text; any other value is neither applied nor saved.
	 */
	int fontSizeType;
	int brightness;
	/**
	 * 0 leaves the window brightness alone and shows a disabled bar; 1 applies the stored
	 * brightness and shows the live seek bar.
	 */
	int brightnessMode;
	boolean systemBrightnessAuto;
	/**
	 * Window brightness at creation, scaled by 255 (0.5 gives 127); onDestroy restores it when the
	 * system was not in auto mode.
	 */
	int originalBrightness;
	/**
	 * Each seek-bar step is 1% of full brightness, and progress is shifted by brightnessOffset, so
	 * progress 0 still gives 10%.
	 */
	private float brightnessStep = 1.0F / 100.0F;
	private int brightnessOffset = 10;
	
    private ResizeLayout resizeLayout;
	private final int directionBack = -1;
	private final int directionForward = 1;
	/**
	 * Read from the intent: -1 and 1 select the left and right reader backgrounds, and any other
	 * value keeps the layout's own background.
	 */
	int direction = 0;
	
	private final String logTag = "ReaderActivity";
	
	private GestureDetector gestureDetector;
	float swipeThresholdX;
	float swipeThresholdY;

	private HomeTopBean homeTopBean;

	/**
	 * Shows the reading-settings menu below the anchor view; it does nothing until initMoreMenu
	 * has built the popup.
	 */
	void showMoreMenu(View v) {
		if (null != moreMenuPopup)
			moreMenuPopup.showAsDropDown(v, 0, 0);
	}

	/**
	 * Expects data.detail and data.related_articles. A missing detail throws JSONException before
	 * the shared list is touched, while a missing related_articles throws after the list has
	 * already been replaced.
	 */
	void loadArticleJson(JSONObject json) throws JSONException {
		ArticleItem articleItem = new ArticleItem();
		JSONObject detailObject = json.getJSONObject("data").getJSONObject(
				"detail");
		articleItem.setJson(detailObject);
		// This screen's old list is emptied before being replaced; another reader's list stays.
		if (ownArticleItems != null) {
			ownArticleItems.clear();
		}
		// A fresh one-element list, so after this call articleItems.get(0) is the detail item.
		articleItems = new ArrayList();
		articleItems.add(articleItem);
		ownArticleItems = articleItems;

		relatedArticles = CommonUtils.toBeanList(ArticleItem.class,
				json.getJSONObject("data").getJSONArray("related_articles"));

	}
	
	List relatedArticles = null;

	/**
	 * Maps seek-bar progress to a window brightness fraction: progress 50 gives (10 + 50) * 0.01 =
	 * 0.6.
	 */
	final float progressToBrightness(int progress) {
		return (brightnessOffset + progress) * brightnessStep;
	}

	/**
	 * Inverse of progressToBrightness for a 0–255 value: 255 gives 100 - 10 = 90, and 128 gives
	 * 50.2 - 10, truncated to 40.
	 */
	private int brightnessToProgress(int brightness) {
		Logger.logDebug("settingsToProgress",
				String.valueOf((int) (brightness * 100.0F / 255.0F
						- brightnessOffset)));
		return (int) (brightness * 100.0F / 255.0F
				- brightnessOffset);
	}

	@SuppressLint("ResourceAsColor")
	private void initViews() {
		try {
			activityContext = this;
			sharePrefer = new SharePrefer();
			// Left and right padding are stored in dp (default 10) and converted to pixels; the
			// font size (default 18) is passed on as stored.
			sharePrefer
					.setPleft(DimenUtil.dpToPx(activityContext,
							settingsPrefs.getInt("padding_left", 10)));
			sharePrefer
					.setPright(DimenUtil.dpToPx(activityContext,
							settingsPrefs.getInt("padding_right", 10)));
			sharePrefer
					.setFontSize(settingsPrefs.getInt("font_size",
							18));
			sharePrefer.setHtmlWidth(ScreenInfo.getAdaptedWidth(this));
			sharePrefer.setImageWidth("100%%");

			errorLayout = (LinearLayout) findViewById(R.id.errorLayout);
			titleText = (TextView) findViewById(R.id.titleTextView);

		
			
			resizeLayout = (ResizeLayout) findViewById(R.id.resize_layout);
			bottomBar = (RelativeLayout) findViewById(R.id.bottomBar);
			bottomBar.setOnClickListener(new ReaderCommentClickListener(this));
			commentCountView = (TextView) findViewById(R.id.mediaCommentButton);
			sendButton = ((Button) findViewById(R.id.bottomBarSend));
			// soft input
			commentInput = ((EditText) findViewById(R.id.bottomBarInput));
			resizeLayout
					.setOnRelativeLayoutResizeListener(new ReaderLoadingListener(this));

			Rect localRect = new Rect();
			getWindow().getDecorView().getWindowVisibleDisplayFrame(localRect);

			swipeThresholdX = DimenUtil.dpToPx(getApplicationContext(), 80D);
			swipeThresholdY = DimenUtil.dpToPx(getApplicationContext(), 50D);

			// init top title layout
			this.initTitleBar();
			// initMoreMenu seeds its widgets from brightness, brightnessMode and fontSizeType,
			// which onCreate read before calling initViews.
			this.initMoreMenu();
			initFavoritePopup();
			dataLoaded = false;
			Intent intent = getIntent();
			homeTopBean = (HomeTopBean) intent.getSerializableExtra("data");
			direction = intent.getIntExtra("direction", 0);
			thumbImage = intent.getStringExtra("thumb_image");
			switch (direction) {
			case directionBack:
				resizeLayout.setBackgroundResource(R.drawable.reader_bg_left);
				break;
			case directionForward:
				resizeLayout.setBackgroundResource(R.drawable.reader_bg_right);
				break;

			default:
				break;
			}
			articleId = Integer.parseInt(intent.getStringExtra("article_id"));
			Logger.printLog("mPaperId===" + articleId);
			
			webView = ((TTWebView) findViewById(R.id.webContentView));
			webView.setBackgroundResource(R.drawable.home_default_bg);
			webView.initWebView(this, webCallback, authorName, this);
			webContainer = (LinearLayout) findViewById(R.id.reader_web_scrollview);
			// A missing isOffLine key reads as false, which takes the cached or network path.
			boolean isOffLine = intent.getExtras().getBoolean("isOffLine");
			if (isOffLine) {
				try {
					String paperPage = intent.getExtras().getString("paper_url");
					File file = new File(paperPage);
					String path = "file://" + paperPage;
					webView.loadUrl(path);
				} catch (Exception e) {
					e.printStackTrace();
				}

			} else {
				// Online mode first looks for a cached HTML page; the cached JSON is optional and
				// only fills in the title, author, comment count and image list.
				File paperPageFile = CacheFiles.getPaperPageFile(
						mediaId, articleId);
				File paperCacheFile = CacheFiles
						.getPaperCacheFile(articleId);
				if (paperPageFile != null && paperPageFile.exists()
						&& paperPageFile.isFile()) {
					String html = CacheFileUtil.readTextFile(paperPageFile);
					if (paperCacheFile != null && paperCacheFile.exists()
							&& paperCacheFile.isFile()) {
						JSONObject jsonObject = CacheFileUtil
								.readJsonObject(paperCacheFile);
						loadArticleJson(jsonObject);
						// Never empty here, because loadArticleJson either stored a one-element
						// list or threw.
						if (articleItems != null) {
							articleTitle = ((ArticleItem) articleItems.get(0))
									.getTitle();
							authorName = ((ArticleItem) articleItems.get(0))
									.user.getName();
							commentCountView.setText(((ArticleItem)articleItems.get(0)).getActionMsg().getComment_times());
							webView.setImageBeans(((ArticleItem) articleItems.get(0)).getImages(), ((ArticleItem) articleItems.get(0)).getActionMsg().getComment_times());
						}
					}

					if (webView != null) {
						// The asset base URL lets relative references in the cached HTML resolve
						// against the app's assets.
						webView.loadDataWithBaseURL("file:///android_asset/",
								html, null, "utf-8", null);
					}
				} else {
					// With nothing cached, the article is fetched when a network is available;
					// otherwise the error layout is shown and the web view stays empty.
					if (ConnectivityUtil
							.isNetworkAvailable(getApplicationContext()))
						new ReaderLoadArticleTask(this).execute(new Void[0]);
					else
						errorLayout.setVisibility(View.VISIBLE);
				}
			}

			// Runs after webView is assigned, because setWebTextSize writes to the web view's
			// settings directly.
			loadSettings();

			if ((settingsPrefs != null)
					&& (settingsPrefs.getBoolean("readerFirstTime", false)))
				showFirstTimeGuide();

			// Offline articles skip the click-count and comment-count requests; the click count
			// runs on its own thread and the comment count as a task.
			if (!isOffLine) {
				new Thread(new ReaderClickCountRunnable(this)).start();
				new ReaderCommentCountTask(this).execute(new Void[0]);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void showFirstTimeGuide() {
	}

	/**
	 * Highlights the chosen font tab and applies the matching web text size; values outside 0–2
	 * change nothing. It touches the tab views, so initMoreMenu must have run first.
	 */
	final void updateFontSizeSelection(int fontSize) {
		switch (fontSize) {
		case 0:
			fontSmallView.setBackgroundResource(R.drawable.corner_selected_tab);
			fontNormalView.setBackgroundResource(R.drawable.corner_normal_tab);
			fontLargeView.setBackgroundResource(R.drawable.corner_normal_tab);
			if (webView != null)
				webView.getSettings().setTextSize(WebSettings.TextSize.SMALLEST);
	        break;
		case 1:
			fontSmallView.setBackgroundResource(R.drawable.corner_normal_tab);
			fontNormalView.setBackgroundResource(R.drawable.corner_selected_tab);
			fontLargeView.setBackgroundResource(R.drawable.corner_normal_tab);
			if (webView != null)
				webView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
	        break;
		case 2:
			fontSmallView.setBackgroundResource(R.drawable.corner_normal_tab);
			fontNormalView.setBackgroundResource(R.drawable.corner_normal_tab);
			fontLargeView.setBackgroundResource(R.drawable.corner_selected_tab);
			if (webView != null)
				webView.getSettings().setTextSize(WebSettings.TextSize.LARGER);
	        break;
		default:
			break;
		}

	}
	
	/***
	 * 初始化菜单布局
	 */
	private void initMoreMenu() {
		// Builds the reading-settings popup once; the font and brightness widgets start from the
		// values onCreate read, and each widget gets its own listener object holding this
		// activity.
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		moreMenuView = inflater.inflate(R.layout.reader_more_menu, null);
		moreMenuPopup = new PopupWindow(getApplicationContext());
		moreMenuPopup.setOnDismissListener(new ReaderPopupDismissListener(this));
		moreMenuPopup.setContentView(moreMenuView);

		moreMenuDivider = (View) moreMenuView
				.findViewById(R.id.reader_menu_divider);

		// When the action bar is in use, the divider gets fixed layout parameters instead of those
		// from the layout file.
		if (useActionBarOverlay) {
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(40,28);
			params.setMargins(0, -15, 495, 0);
			params.gravity = Gravity.RIGHT;
			moreMenuDivider.setLayoutParams(params);
		}

		fontSmallView = (TextView) moreMenuView
				.findViewById(R.id.textSizeSmallTextView);
		fontSmallView.setOnClickListener(new ReaderTabFirstListener(this));
		
		
		fontNormalView = (TextView) moreMenuView
				.findViewById(R.id.textSizeNormalTextView);
		fontNormalView.setOnClickListener(new ReaderTabSecondListener(this));
		
		fontLargeView = (TextView) moreMenuView
				.findViewById(R.id.textSizeBigTextView);
		fontLargeView.setOnClickListener(new ReaderTabThirdListener(this));
		brightnessSeekBar = (SeekBar) moreMenuView
				.findViewById(R.id.brightnessSeekBar);
		brightnessProgressBar = (SeekBar) moreMenuView
				.findViewById(R.id.brightnessProgressBar);
		// Both bars start at the stored brightness converted to progress.
		brightnessSeekBar.setProgress(brightnessToProgress(brightness));
		brightnessProgressBar.setProgress(brightnessToProgress(brightness));
		brightnessSeekBar
				.setOnSeekBarChangeListener(new ReaderBrightnessSeekListener(
						this));
		brightnessProgressBar
				.setOnSeekBarChangeListener(new ReaderBrightnessSimpleSeekListener(
						this));
		// Display-only bar; it is the one shown in mode 0.
		brightnessProgressBar.setEnabled(false);

		brightnessModeButton = (Button) moreMenuView
				.findViewById(R.id.brightnessModeButton);
		brightnessModeButton.setOnClickListener(new ReaderNightModeToggleListener(
				this));
		// Mode 0 shows the disabled bar. Mode 1 shows the live seek bar and takes over brightness:
		// system auto-brightness is switched off when it was on, otherwise the stored value is
		// applied.
		if (brightnessMode == 0) {
			brightnessSeekBar.setVisibility(View.GONE);
			brightnessProgressBar.setVisibility(View.VISIBLE);
			brightnessModeButton.setBackgroundResource(R.drawable.reader_tab_left_normal);
			brightnessModeButton.setTextColor(getResources().getColor(
					R.color.dark_blue_bg));
		} else {
			brightnessSeekBar.setVisibility(View.VISIBLE);
			brightnessProgressBar.setVisibility(View.GONE);
			brightnessModeButton
					.setBackgroundResource(R.drawable.reader_tab_right_normal);
			brightnessModeButton.setTextColor(getResources().getColor(
					R.color.white));
			if (systemBrightnessAuto)
				BrightnessUtil.disableAutoBrightness(this);
			else
				BrightnessUtil.setBrightness(this, brightness);
		}
		updateFontSizeSelection(fontSizeType);
		// A MeasureSpec of 0 is UNSPECIFIED, so this records the content's natural height.
		moreMenuView.measure(0, 0);
		moreMenuHeight = moreMenuView.getMeasuredHeight();

		// The popup spans the screen width less 20dp.
		moreMenuPopup.setWidth(ScreenInfo.refreshScreenWidth(getActivity())
				- DimenUtil.dpToPx(getApplicationContext(), 20D));
		moreMenuPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		moreMenuPopup.setAnimationStyle(R.style.home_channelbar_popup_anim);
		// An empty background together with outside-touchable lets a tap outside the popup dismiss
		// it.
		moreMenuPopup.setBackgroundDrawable(new BitmapDrawable());
		moreMenuPopup.setOutsideTouchable(true);
		moreMenuPopup.setFocusable(true);
	}

	/**
	 * Builds the favorite/share popup, whose three rows all use popupClickListener; the icon and
	 * label views are kept so showMorePopupWindow can refresh the favorite state. The sizes -2, -2
	 * mean WRAP_CONTENT.
	 */
	private void initFavoritePopup() {
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout2 = inflater.inflate(R.layout.reader_favorite_menu, null);
		LinearLayout mShare = (LinearLayout) layout2
				.findViewById(R.id.LinearLayout4);
		mShare.setOnClickListener(popupClickListener);
		favoriteIcon = (ImageView) layout2.findViewById(R.id.imageView7);
		favoriteText = (TextView) layout2.findViewById(R.id.textView7);
		LinearLayout mTextSize = (LinearLayout) layout2
				.findViewById(R.id.LinearLayout6);
		mTextSize.setOnClickListener(this.popupClickListener);
		LinearLayout mRefresh = (LinearLayout) layout2
				.findViewById(R.id.LinearLayout1);
		mRefresh.setOnClickListener(popupClickListener);
		this.favoritePopup = new PopupWindow(layout2, -2, -2);
		this.favoritePopup.setAnimationStyle(R.style.home_channelbar_popup_anim);
		this.favoritePopup.setBackgroundDrawable(new BitmapDrawable());
	}

	/**
	 * Applies the stored font size; in mode 1 it also sets the window brightness when the stored
	 * value lies in 10–255, so 128 gives 128 / 255 ≈ 0.50. An unset value (-1) leaves the window
	 * as it is.
	 */
	private void loadSettings() {
		if (settingsPrefs != null) {
			fontSizeType = settingsPrefs.getInt("fontSizeType", 1);
			setWebTextSize(fontSizeType);
			brightnessMode = settingsPrefs.getInt("brightnessMode", 0);
			if (brightnessMode == 1) {
				brightness = settingsPrefs.getInt("brightness", -1);
				if ((brightness >= 10) && (brightness <= 255)) {
					WindowManager.LayoutParams localLayoutParams = getWindow()
							.getAttributes();
					localLayoutParams.screenBrightness = (brightness * 1.0F / 255.0F);
					getWindow().setAttributes(localLayoutParams);
				}
			}
		}
	}

	/**
	 * Writes the current settings synchronously with commit. Font size is saved only for 0–2, and
	 * brightness only in mode 1 and within 0–255. When settingsPrefs is null, the private
	 * "settings" preferences are opened instead.
	 */
	private void saveSettings() {
		if (settingsPrefs == null)
			settingsPrefs = getSharedPreferences("settings", 0);
		if (settingsPrefs != null) {
			SharedPreferences.Editor localEditor = settingsPrefs.edit();
			if ((fontSizeType >= 0) && (fontSizeType <= 2))
				localEditor.putInt("fontSizeType", fontSizeType);
			Logger.logDebug("saveSettings",brightnessMode+"");
			localEditor.putInt("brightnessMode", brightnessMode);
			if (brightnessMode == 1) {
				localEditor.putInt("brightnessMode", brightnessMode);
				if ((brightness >= 0) && (brightness <= 255))
					localEditor.putInt("brightness", brightness);
			}
			localEditor.commit();
		}
	}
	
	
	/**
	 * Clears all action bar display options and hands the bar to ActionBarHelper; onCreate calls
	 * this only after requesting the action bar feature.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void setupActionBar() {
		getActionBar().setDisplayOptions(0);
		ActionBarHelper.configure(getActionBar(), true);
	}



	PopupWindow favoritePopup;

	/**
	 * Opens only once an article has loaded, and refreshes the favorite icon and label from the
	 * first item's has_fav flag each time; the popup sits at the top right, offset by 4dp and
	 * 60dp.
	 */
	private void showMorePopupWindow(View parent) {
		if (articleItems != null&&articleItems.size()!=0) {
			if (null != this.favoritePopup) {
				Logger.printLog("showMorePopupWindow===");
				if (articleItems != null) {
					hasFavorite = ((ArticleItem) articleItems.get(0))
							.getHas_fav();
				}
				Logger.printLog("xxxx=======00====" + hasFavorite);
				if (hasFavorite) {
					favoriteIcon
							.setImageResource(R.drawable.video_favorite_checked_icon);
					favoriteText.setText("已收藏");
				} else {
					favoriteIcon
							.setImageResource(R.drawable.video_favorite_none_icon);
					favoriteText.setText("收藏");
				}
				this.favoritePopup.showAtLocation(getWindow().getDecorView(),
						Gravity.TOP | Gravity.RIGHT, ScreenInfo.dpToPx(4f),
						ScreenInfo.dpToPx(60f));
				this.favoritePopup.setFocusable(true);
				this.favoritePopup.setOutsideTouchable(true);
				this.favoritePopup.update();
			}
		}
	}

	/**
	 * Same 0/1/2 mapping as updateFontSizeSelection, but without touching the menu tabs; webView
	 * must already be set.
	 */
	public void setWebTextSize(int fontSize) {
		switch (fontSize) {
		case 0:
			webView.getSettings().setTextSize(WebSettings.TextSize.SMALLEST);
	        break;
		case 1:
			webView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
	        break;
		case 2:
			webView.getSettings().setTextSize(WebSettings.TextSize.LARGER);
	        break;
		default:
			break;
		}
	}

	private View.OnClickListener popupClickListener = new ReaderActionClickListener(this);

	GestureDetector.OnGestureListener gestureListener = new ReaderFlingGestureListener(
			this);

	@Override
	public void onResponse(final int requestCode, final ApiResponse result) {
		if (result.getStatus() == 0) {
			
		} else {
			UiUtils.showToast(this, CommonUtils.getErrorMessage(result));
			return;
		}
		
		switch (requestCode) {
		case 1302:
				if (result.getStatus() == 0) {
					ToastUtil.makeToast(ReaderActivity.this,"评论成功").show();
					String countStr=commentCountView.getText().toString();
					if(countStr==null||"".equals(countStr)){
						commentCountView.setText("1");
					}else{
						countStr = String.valueOf(CommonUtils.parseIntSafe(countStr)+1);
						commentCountView.setText(countStr);
					}
					
				}else{
					if (TextUtils.isEmpty(result.getUserMsg())) {
						UiUtils.showToast(ReaderActivity.this, "我勒个去，评论失败了");
					}else{
						UiUtils.showToast(ReaderActivity.this, CommonUtils.getErrorMessage(result));
					}
				}
			
			
			break;
			
		case 2000:
			Toast toast = ToastUtil.makeToast(this, "Hold住，碉堡君会用麒麟臂审判它");
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();

			break;
		default:
			break;
		}
	}

	public ViewListener webCallback = new ReaderShareCallback(this);
	
	public boolean isPaused = false;
	public boolean isResumed = false;

	Button sendButton;
	private EditText commentInput;
	private String thumbImage = null;

	
	
	/**** title ***/
	TextView  titleText;
	
	
	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		
		if (ConnectivityUtil.isNetworkAvailable(getApplicationContext())) {
			headerLayout.setVisibility(View.VISIBLE);
			if (loadingAnimation != null)
				headerIcon.startAnimation(loadingAnimation);
		}
	}

	RelativeLayout bottomBar;
	TextView commentCountView;

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		gestureDetector.onTouchEvent(ev);
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public void finish() {
		// Dismisses the popup UiUtils tracks before the activity closes; onBackPressed does the
		// same.
		UiUtils.dismissPopup();
		super.finish();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		UiUtils.dismissPopup();
		super.onBackPressed();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// Window features must be requested before setContentView: the action bar on API 11 and up
		// when the helper supports it, otherwise no title bar.
		if ((Build.VERSION.SDK_INT > 10) && (ActionBarHelper.isSupported())) {
			useActionBarOverlay = true;
			getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
			this.setupActionBar();
		} else {
			Logger.logDebug("onCreate", "no here");
			getWindow().requestFeature(Window.FEATURE_NO_TITLE);
			useActionBarOverlay = false;
		}
		setContentView(R.layout.news_content_ui);
		gestureDetector = new GestureDetector(this, gestureListener);
		loadingAnimation = AnimationUtils.loadAnimation(this, R.anim.refresh);
		LinearInterpolator lin = new LinearInterpolator();
		loadingAnimation.setInterpolator(lin);
		// Read here, before initViews, because the menu widgets are seeded from these fields.
		if (settingsPrefs != null) {
			fontSizeType = settingsPrefs.getInt("fontSizeType", 1);
			brightness = settingsPrefs.getInt("brightness", -1);
			brightnessMode = settingsPrefs.getInt("brightnessMode", 0);

		}

		originalBrightness = (int) (255.0F * getWindow().getAttributes().screenBrightness);
		// Whether the system was in auto-brightness decides what onDestroy restores.
		systemBrightnessAuto = BrightnessUtil.isAutoBrightness(this
				.getContentResolver());

		initViews();
	}

	@Override
	public void onDestroy() {
		// The web view is detached from its parent before destroy, and it is destroyed only when
		// it still had a parent.
		if (webView != null) {
			webView.removeAllViews();
			if (((ViewGroup) webView.getParent()) != null) {
				((ViewGroup) webView.getParent()).removeView(webView);
				webView.destroy();
			}
		}

		if (systemBrightnessAuto) {
			BrightnessUtil.enableAutoBrightness(this);
		} else if (originalBrightness != -1) {
			BrightnessUtil.setBrightness(this, originalBrightness);
		}

		// Clears only this instance's list; the shared field may already belong to another reader.
		if (ownArticleItems != null) {
			ownArticleItems.clear();
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// When AppConfig.enabled is false, back opens MainTabActivity and finishes this screen;
		// the key is still passed on to the superclass afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK && !AppConfig.enabled) {
			Intent intent1 = new Intent(ReaderActivity.this,
					MainTabActivity.class);
			startActivity(intent1);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		// Saved on every pause, so menu changes survive the activity being killed.
		this.saveSettings();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		this.saveSettings();
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// Another reader may have replaced the shared list while this one was in the background.
		if (ownArticleItems != null) {
			articleItems = ownArticleItems;
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		this.saveSettings();
	}

	/**
	 * Needs a logged-in account, otherwise the login page opens. Non-empty text hides the keyboard
	 * and is sent for articleId with this activity as the callback, so the result arrives in
	 * onResponse; the input is cleared at once, before the response comes back. Empty text only
	 * shows a hint.
	 */
	public void publishComment(View v) {
		String cmtContent = commentInput.getText().toString();
		if(AccountManager.getInstance().isLoggedIn()){
			if(cmtContent!=null&&!("".equals(cmtContent))){
				InputMethodManager imm1 = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
		    	imm1.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
				CommentApi.getInstance().publishComment(articleId + "", cmtContent, this, this);
				commentInput.setText("");
			}else{
				ToastUtil.makeToast(this, getResources().getString(R.string.comment_publish)).show();
			}		
		}else{
			AccountManager.getInstance().openLoginPage();
		}
	
	}
	
	/**
	 * 跳转评论列表
	 * @param v
	 */
	public void showComment(View v){
		Intent intent = new Intent(this, CommonCommentActivity.class);
		// Passes articleId as an int extra.
		intent.putExtra("article_id", articleId);
		startActivity(intent);
	}
	
	public void topBack(View v) {
		finish();
	}
	
	public void topMore(View v) {
		showMorePopupWindow(v);
	}

	public void topShare(View v) {
		// When the intent carried no thumbnail, the first image of homeTopBean is used if there is
		// one; articleTitle is the static value set when cached JSON was loaded.
		SharePopupWindow2 sharePopup = new SharePopupWindow2(this);
		if(TextUtils.isEmpty(thumbImage)){
			if(homeTopBean!=null&&homeTopBean.getImages()!=null&&homeTopBean.getImages().length>0)
				thumbImage = homeTopBean.getImages()[0].getImgUrl();
		}
		ShareBeansInfo shareBeansInfo = new ShareBeansInfo(articleId+"", articleTitle, 
				thumbImage, shareUrl, 1);
		shareBeansInfo.setShareData(homeTopBean);
		sharePopup.setShareInfo(shareBeansInfo);
		sharePopup.showAsDropDown(v,0, 0);
	}
}
