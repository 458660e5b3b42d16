/*
 * A shake screen that fetches photos and a share URL as JSON and animates two images while
 * waiting. onCreate sizes the images from the screen width, starts loading sounds on a
 * SoundLoadThread, posts a ShakeRunnable after 200 ms, and builds the remaining views and
 * image-loader options. onResume creates a fresh ShakeDetector with its listeners, and onPause
 * sets paused and unregisters it. Responses come through onJsonResult, where key 5 carries the
 * share URL and any other key carries photos. The paused flag decides whether handler messages and
 * detector registration happen.
 */
package com.brabedex.wemedia.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.compat.actionbar.ActionBarHelper;
import com.brabedex.common.sharing.SharePopup;
import com.brabedex.common.util.Logger;
import com.brabedex.common.util.ScreenInfo;
import com.brabedex.json.ApiUrls2;
import com.brabedex.json.JsonDataParser;
import com.brabedex.wemedia.R;
import com.brabedex.wemedia.info.ShareBeansInfo;
import com.brabedex.wemedia.listener.JsonCallback;
import com.brabedex.wemedia.listener.ShakeDetector;
import com.brabedex.wemedia.view.ShakeDialog;
import com.brabedex.wemedia.view.SharePopupWindow2;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ShakeActivity extends Activity implements OnClickListener,
		JsonCallback {
	private TextView hintText;
	private ImageView backButton;
	private ImageView upImage;
	private ImageView downImage;
	/**
	 * Created in initSoundPool. The sounds themselves are loaded by SoundLoadThread on a separate
	 * thread.
	 */
	SoundPool soundPool;

	/**
	 * Set in onPause and cleared in onResume. onJsonResult checks it so that no result message or
	 * detector registration happens while the screen is in the background.
	 */
	boolean paused;
	/**
	 * Stays null until the first onResume, and a new detector replaces it on every resume.
	 */
	ShakeDetector shakeSensor = null;
	HashMap resultMap = new HashMap();
	protected ImageLoader imageLoader = null;
	private ImageLoaderConfiguration imageLoaderConfig;
	private ImageView closeButton;
	private ImageView hintImage;
	private TextView girlsRankText;
	String shareUrl;
	/**
	 * Passed to ShakeDialog when the reward button is clicked.
	 */
	int rewardCount;
	String shareTitle;
	DisplayImageOptions displayOptions;
	Vibrator vibrator;
	AnimationSet upAnimSet;
	AnimationSet downAnimSet;
	TranslateAnimation upMove;
	TranslateAnimation downMove;
	int screenWidth;
	int imageSize;
	int margin;
	List dataList;
	String sessionKey;
	LinearLayout hintLayout;
	Animation loadAnimation;
	ImageView shakeImage;
	ProgressBar progressBar;
	Button rewardButton;
	Button shareBeansButton;
	SharePopup loadingDialog;

	private void initSoundPool() {
		// The pool allows up to two simultaneous streams. Stream type 3 is
		// AudioManager.STREAM_MUSIC.
		soundPool = new SoundPool(2, 3, 5);
		SoundLoadThread soundLoadThread = new SoundLoadThread(this);
		soundLoadThread.start();
	}

	private Handler handler = new ShakeHandler(this);

	/**
	 * The null checks are needed because both animations exist only after startShakeAnimations has
	 * run.
	 */
	private void stopShakeAnimations() {
		if (upMove != null)
			upMove.cancel();
		if (downMove != null)
			downMove.cancel();
	}

	public void initViews() {
		loadingDialog = new SharePopup(this);
		hintLayout = (LinearLayout) findViewById(R.id.shake_hint_layout);
		loadAnimation = AnimationUtils.loadAnimation(this, R.anim.shake_load);

		this.imageLoader = ImageLoader.getInstance();
		this.imageLoaderConfig = ImageLoaderConfiguration.createDefault(this);
		this.imageLoader.init(this.imageLoaderConfig);

		// Images show a transparent placeholder while loading and are cached in memory and on
		// disk. RGB_565 uses 2 bytes per pixel instead of the 4 used by ARGB_8888.
		DisplayImageOptions.Builder transparentBuilder = new DisplayImageOptions.Builder()
				.showImageOnLoading(android.R.color.transparent);
		DisplayImageOptions.Builder firstFlagBuilder = transparentBuilder
				.cacheInMemory(true);
		DisplayImageOptions.Builder secondFlagBuilder = firstFlagBuilder
				.cacheOnDisk(true);
		Bitmap.Config bitmapConfig = Bitmap.Config.RGB_565;
		DisplayImageOptions options = secondFlagBuilder
				.bitmapConfig(bitmapConfig).build();
		this.displayOptions = options;
		this.progressBar = (ProgressBar) findViewById(R.id.shake_progress_bar);
		this.shakeImage = (ImageView) findViewById(R.id.shake_image_item);
		this.closeButton = (ImageView) findViewById(R.id.shake_hint_close);
		this.closeButton.setOnClickListener(this);
		this.hintImage = (ImageView) findViewById(R.id.shake_hint_image);
		this.girlsRankText = (TextView) findViewById(R.id.girls_rank_text);
		this.girlsRankText.setOnClickListener(this);
		this.shakeImage = (ImageView) findViewById(R.id.shake_image_item);
		this.rewardButton = (Button) findViewById(R.id.shake_reward_button);
		this.rewardButton.setOnClickListener(this);
		this.shareBeansButton = (Button) findViewById(R.id.shake_share_button);
		this.shareBeansButton.setOnClickListener(this);
	}

	@Override
	public void onJsonResult(int key, int page, JSONObject json) {
		// Key 5 is the share-URL response. Every other key is handled as a photo response, and
		// status 0 is required in both cases.
		if (key == 5) {
			try {
				if (json != null) {
					int status = json.getInt("status");
					if (status == 0) {
						// Message 5 is posted only after shareUrl has been stored.
						this.shareUrl = JsonDataParser.parseFirstString(json);
						this.handler.sendEmptyMessage(5);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			// Cleared first so that a failed or non-zero-status response does not keep the
			// previous photos.
			dataList = null;
			if (json != null) {
				try {
					if (json.getInt("status") == 0) {
						dataList = JsonDataParser.parseShakePhotos(json);
						// Message 0 goes out only while resumed. The retry runnable is posted
						// 500 ms later either way.
						if (!this.paused)
							this.handler.sendEmptyMessage(0);
						this.handler.postDelayed(new ShakeRetryRunnable(this), 500L);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					// After a parse failure, the detector is unregistered and registered again so
					// that shaking can trigger a new attempt while the screen is resumed.
					if ((shakeSensor != null) && (!this.paused)) {
						shakeSensor.unregister();
						shakeSensor.register();
					}
				}
			} else if ((shakeSensor != null) && (!this.paused)) {
				// A null response posts message 1 and re-registers the detector, but only while
				// resumed with a detector present.
				this.handler.sendEmptyMessage(1);
				shakeSensor.register();
			}
		}
	}

	public void startShakeAnimations() {
		this.upAnimSet = new AnimationSet(true);
		// The up image moves vertically from 70 to -70 and the down image from -70 to 70, at 450
		// ms per pass. A repeat count of -1 means infinite and repeat mode 2 means reverse, so the
		// two images oscillate in opposite directions.
		this.upMove = new TranslateAnimation(0.0F, 0.0F, 70.0F, -70.0F);
		this.upMove.setDuration(450L);
		this.upMove.setRepeatCount(-1);
		this.upMove.setRepeatMode(2);
		this.upAnimSet.addAnimation(this.upMove);
		// upImage and downImage are assigned in onCreate, so this must run after onCreate.
		this.upImage.startAnimation(this.upAnimSet);

		this.downAnimSet = new AnimationSet(true);
		this.downMove = new TranslateAnimation(0.0F, 0.0F, -70.0F, 70.0F);
		this.downMove.setDuration(450L);
		this.downMove.setRepeatCount(-1);
		this.downMove.setRepeatMode(2);
		this.downAnimSet.addAnimation(this.downMove);
		this.downImage.startAnimation(this.downAnimSet);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		default:
			break;
		case R.id.shake_hint_close:
			if (hintLayout != null)
				hintLayout.setVisibility(8);
			break;
		case R.id.girls_rank_text:
			startActivity(new Intent(this, GirlsRankActivity.class));
			break;
		case R.id.shake_reward_button:
			new ShakeDialog(this, R.style.MyDialog, rewardCount, this.handler,
					this).show();
			break;
		case R.id.shake_share_button:
			SharePopupWindow2 sharePopup = new SharePopupWindow2(
					this);
			ShareBeansInfo shareInfo = new ShareBeansInfo(
					this.shareTitle, 9, 1);
			sharePopup.setShareInfo(shareInfo);
			int[] location = new int[2];
			view.getLocationOnScreen(location);
			sharePopup.showAtLocation(view, Gravity.CENTER, 0,
					0);
		}
	}

	@SuppressLint({ "NewApi", "ResourceAsColor" })
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (Build.VERSION.SDK_INT > 10 && ActionBarHelper.isSupported()) {
			getActionBar().setDisplayOptions(0);
			ActionBarHelper.configure(getActionBar(), true);
		} else {
			Logger.logDebug("onCreate", "no here");
			getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		}
		setContentView(R.layout.activity_gridview);
		this.vibrator = ((Vibrator) getApplication().getSystemService(
				VIBRATOR_SERVICE));
		hintText = (TextView) findViewById(R.id.shake_hint_text);
		this.hintText.setText(getResources().getString(R.string.shake_hint));
		backButton = (ImageView) findViewById(R.id.shake_back_button);
		backButton.setOnClickListener(new ShakeBackClickListener(this));
		this.upImage = (ImageView) findViewById(R.id.shake_up_image);
		this.downImage = (ImageView) findViewById(R.id.shake_down_image);
		this.screenWidth = ScreenInfo.getAdaptedWidth(this);
		// The image takes 4/9 of the width, with 1/9 margins on each side. For example, a 720 px
		// width gives a 320 px image and 80 px margins, which total 480 px.
		this.imageSize = (4 * this.screenWidth / 9);
		this.margin = (this.screenWidth / 9);
		LinearLayout.LayoutParams upParams = new LinearLayout.LayoutParams(
				this.imageSize, this.imageSize);
		upParams.setMargins(this.margin, 0, this.margin, 0);
		this.upImage.setLayoutParams(upParams);
		LinearLayout.LayoutParams downParams = new LinearLayout.LayoutParams(
				this.imageSize / 2, this.imageSize / 2);
		this.downImage.setLayoutParams(downParams);
		initSoundPool();
		// Holds whatever ApiUrls2.getTenImgUrl returns.
		sessionKey = ApiUrls2.getTenImgUrl();
		int delay = 200;
		handler.postDelayed(new ShakeRunnable(this), delay);
		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels any running shake animations. Each cancel is skipped when its animation was
		// never created.
		stopShakeAnimations();
	}

	@Override
	protected void onPause() {
		super.onPause();
		paused = true;
		// Only unregistered here. onResume does not reuse this detector but builds a new one.
		if (shakeSensor != null)
			shakeSensor.unregister();
	}

	@Override
	protected void onResume() {
		super.onResume();
		paused = false;
		// The new detector gets listeners here but is not registered here. In this class,
		// registration happens in the retry paths of onJsonResult.
		shakeSensor = new ShakeDetector(this);
		shakeSensor.setShakeListener(new ShakeStartListener(this));
		shakeSensor.setCountListener(new ShakeVisibilityListener(this));
	}
}
