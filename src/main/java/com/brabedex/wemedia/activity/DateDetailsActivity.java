/*
 * Shows a daily reading screen built from one JSON response: four type rows, three recommendation
 * rows, a thumbnail, a background image, a random quote with the user's name highlighted, and a
 * colored date. onCreate reads the "birthday" and "userName" extras and the stored location, then
 * initViews starts the loading animation and either loads today's cached response through
 * DateDataLoadRunnable on a new thread or requests fresh data. A successful response goes through
 * onJsonResult, which parses it into dateList, calls showDateDetails, writes cacheFile and stamps
 * "historyTime" so later visits can reuse it. Share taps reach captureScreen, which snapshots the
 * window once and passes that bitmap to SharePopup.
 */
package com.brabedex.wemedia.activity;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.brabedex.json.ApiUrls2;
import com.brabedex.json.JsonDataParser;
import com.brabedex.json.JsonRequestTask;
import com.brabedex.common.sharing.SharePopup;
import com.brabedex.common.util.CacheFileUtil;
import com.brabedex.common.util.Logger;
import com.brabedex.common.util.ScreenInfo;
import com.brabedex.common.util.TimeUtils;
import com.brabedex.wemedia.BaseActivity;
import com.brabedex.wemedia.R;
import com.brabedex.wemedia.info.DateDetailsTypeInfo;
import com.brabedex.wemedia.info.DateDetailsinfo;
import com.brabedex.wemedia.listener.JsonCallback;
import com.brabedex.wemedia.loader.CacheFiles;
import com.brabedex.wemedia.view.LoadingDialog;
import com.brabedex.wemedia.view.NetworkImageView;
import com.brabedex.wemedia.view.RoundImageView;

import java.io.File;
import java.util.List;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class DateDetailsActivity extends BaseActivity implements JsonCallback {
	/**
	 * Holds the text of the last successful response; together with the "historyTime" preference
	 * it decides whether initViews skips the network.
	 */
	File cacheFile;
	private String shareTitle;
	/**
	 * showDateDetails picks one entry at random and replaces the R.string.user_name text in it
	 * with userName before styling it.
	 */
	private String[] quotes = new String[]{
			"土豪~终于忍不住了吧？嘻嘻~这是您今天的撸历哦！妹妹不会偷看的。",
			"土豪~臣妾昨夜观星预测，这就专门为您量身定做好的撸历哦。希望您能喜欢！",
			"土豪~看你长得这么帅就免费好了。小魔女这就为您准备今日的撸历！唛哩唛哩轰~",
			"亲爱的土豪，妹妹等你好久了，这是妹妹为你祈祷的撸历噢！",
			"帅气的土豪，讨厌死了，这么久才来，快看看今天的撸历。",
			"土豪主公，下面是您的撸历，千万要保重身体，别撸之过急。"
	};
	/**
	 * Bound in initViews; the numeric suffix is the list index plus one, so typeTitle3 shows
	 * typeList.get(2).
	 */
	private TextView quoteText, typeTitle1, typeTip1, typeTitle2, typeTip2, typeTitle3, typeJealous3, typeTitle4,
			typeJealous4, recommendTitle1, recommendTip1, recommendTitle2, recommendTip2, recommendTitle3, recommendTip3,
			dateText;
	private ImageView shareIcon, loadingImage;
	private AnimationDrawable loadingAnimation2;

	private TextView shareButton;

	private RoundImageView thumbnailImage;

	private NetworkImageView backgroundImage;

	/**
	 * Screenshot reused across share taps; onCreate resets it and onDestroy recycles it.
	 */
	private Bitmap cutBitmap;

	/**
	 * Static, so it is shared by every instance: true between onResume and onPause.
	 */
	public static boolean resumed = false;

	String birthday, userName;

	/**
	 * Raw list from JsonDataParser.parseDateDetails; only element 0 is read, cast to
	 * DateDetailsinfo.
	 */
	List dateList;
	Handler handler = new DateDetailsHandler(this);

	String longitude, latitude;

	private DisplayImageOptions imageOptions;

	protected ImageLoader imageLoader = null;
	private ImageLoaderConfiguration imageLoaderConfig;
	private RelativeLayout loadingLayout2;
	View decorView;
	/**
	 * Passed unchanged to showPopup with each share.
	 */
	private int shareType = 1;

	SharedPreferences birthdayPrefs;
	private View.OnClickListener clickListener = new DateDetailsClickListener(this);
	JsonRequestTask httpTask;

	String requestUrl = "";
	SharePopup shareHelper;
	/**
	 * Handed to SharePopup when initViews runs, so the popup gets whatever this field holds at
	 * that moment.
	 */
	public LoadingDialog dialog2;

	/**
	 * The first call snapshots the decor view's drawing cache and, when that bitmap is taller than
	 * the screen height minus the status bar, crops the status bar off the top; later calls reuse
	 * cutBitmap and only reopen the popup. Example: screen height 1920 and status bar 72 give a
	 * limit of 1848, so a 1920-pixel-tall cache is cut from y=72 with height 1848.
	 */
	private Bitmap captureScreen(View view) {
		if (cutBitmap == null) {
			decorView = this.getWindow().getDecorView();
			decorView.setDrawingCacheEnabled(true);
			decorView.buildDrawingCache();

			Bitmap bitmap = decorView.getDrawingCache();

			Rect frame = new Rect();
			this.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
			// frame.top is where the visible window area starts, which is the status bar height.
			int statusBarHeight = frame.top;

			int width = ScreenInfo.refreshScreenWidth(this);
			int height = ScreenInfo.refreshScreenHeight(this);
			Logger.printLog(height + "====" + (height - statusBarHeight) + "======" + statusBarHeight);
			if (bitmap.getHeight() > height - statusBarHeight) {
				Matrix matrix = new Matrix();
				matrix.postScale(0.5f, 0.5f);

				// cut off the status bar area
				cutBitmap = Bitmap.createBitmap(bitmap, 0, statusBarHeight, width, (bitmap.getHeight() - statusBarHeight)
				);
			} else {
				cutBitmap = bitmap;
			}
		}
		Logger.printLog("cutBitmap----" + (cutBitmap == null));
		// The popup opens on every call, including those that reuse the cached bitmap.
		shareHelper.showPopup(view, cutBitmap, shareType, shareTitle);

		return cutBitmap;

	}

	/**
	 * Compares characters 5–6 of both strings, then the range from index 8 up to, but not
	 * including, the last character of historyDate; the first five characters are not compared.
	 * Example: for two 11-character strings it compares [5,7) and [8,10). A null on either side
	 * returns true, so a missing "historyTime" sends initViews to the network.
	 */
	private boolean isDifferentDate(String currentDate, String historyDate) {
		if (historyDate != null && currentDate != null) {
			String historyMonth = currentDate.substring(5, 7);
			String currentMonth = historyDate.substring(5, 7);
			String historyYear = currentDate.substring(8, historyDate.length() - 1);
			String currentYear = historyDate.substring(8, historyDate.length() - 1);
			Logger.printLog(currentMonth + "=money=" + historyMonth + "===" + historyYear + "==day==" + currentYear);
			return !historyMonth.equals(currentMonth) || !historyYear.equals(currentYear);
		}
		return true;
	}

	/**
	 * Stops the loading animation and hides its layout first, so an empty or null dateList still
	 * clears the spinner but fills nothing. A list shorter than required is skipped, and those
	 * rows keep their layout text.
	 */
	final void showDateDetails() {

		if (loadingImage != null) {
			stopLoading();
			loadingLayout2.setVisibility(View.GONE);
		}
		if (dateList != null && dateList.size() > 0) {
			List typeList = ((DateDetailsinfo) dateList.get(0)).getTypeList();
			// At least four entries are needed because indices 0–3 are read; rows three and four
			// show getJealous instead of getTip.
			if (typeList != null && typeList.size() >= 4) {
				typeTitle1.setText(((DateDetailsTypeInfo) typeList.get(0)).getTitle());
				typeTip1.setText(((DateDetailsTypeInfo) typeList.get(0)).getTip());
				typeTitle2.setText(((DateDetailsTypeInfo) typeList.get(1)).getTitle());
				typeTip2.setText(((DateDetailsTypeInfo) typeList.get(1)).getTip());
				typeTitle3.setText(((DateDetailsTypeInfo) typeList.get(2)).getTitle());
				typeJealous3.setText(((DateDetailsTypeInfo) typeList.get(2)).getJealous());
				typeTitle4.setText(((DateDetailsTypeInfo) typeList.get(3)).getTitle());
				typeJealous4.setText(((DateDetailsTypeInfo) typeList.get(3)).getJealous());
			}

			List recommendList = ((DateDetailsinfo) dateList.get(0)).getRecommendList();
			if (recommendList != null && recommendList.size() >= 3) {
				recommendTitle1.setText(((DateDetailsTypeInfo) recommendList.get(0)).getTitle());
				recommendTip1.setText(((DateDetailsTypeInfo) recommendList.get(0)).getTip());
				Logger.printLog("size====" + recommendList.size());
				Logger.printLog(((DateDetailsTypeInfo) recommendList.get(1)).getTitle() + "");
				// Appending "" makes a null title or tip appear as the text "null".
				recommendTitle2.setText(((DateDetailsTypeInfo) recommendList.get(1)).getTitle() + "");
				recommendTip2.setText(((DateDetailsTypeInfo) recommendList.get(1)).getTip() + "");
				recommendTitle3.setText(((DateDetailsTypeInfo) recommendList.get(2)).getTitle() + "");
				recommendTip3.setText(((DateDetailsTypeInfo) recommendList.get(2)).getTip() + "");

			}
			String thumbnailUrl = (((DateDetailsinfo) dateList.get(0)).getThumbnailUrl());
			imageLoader.displayImage(thumbnailUrl, thumbnailImage, imageOptions);

			backgroundImage.setURL(((DateDetailsinfo) dateList.get(0)).getBackgroundUrl());

			Random rand = new Random();
			// nextInt(6) yields 0–5, one per quote; the length check falls back to quotes[0] if
			// the array shrinks below six.
			int i = rand.nextInt(6);
			String quote = quotes.length > i ? quotes[i] : quotes[0];
			quote = quote.replace(getResources().getString(R.string.user_name), userName);

			SpannableStringBuilder sb = new SpannableStringBuilder(quote);

			// The span covers the first occurrence of userName only, colored #bf374f and sized 16
			// dip because AbsoluteSizeSpan is given true.
			sb.setSpan(new ForegroundColorSpan(Color.parseColor("#bf374f")), quote.indexOf(userName), quote.indexOf(userName)+userName.length(),
					Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
			sb.setSpan(new AbsoluteSizeSpan(16,true),quote.indexOf(userName), quote.indexOf(userName)+userName.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE );

			quoteText.setText(sb);
			String date = TimeUtils.currentDateChinese();

			SpannableStringBuilder dateTextSb = new SpannableStringBuilder(date);
			// Colors [0,4), [5,7) and [8, length−1), leaving the characters at 4, 7 and the last
			// position in the default color; for an 11-character date that is [0,4), [5,7) and
			// [8,10).
			dateTextSb.setSpan(new ForegroundColorSpan(Color.parseColor("#bf374f")), 0,4,
					Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
			dateTextSb.setSpan(new ForegroundColorSpan(Color.parseColor("#bf374f")), 5,7,
					Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
			dateTextSb.setSpan(new ForegroundColorSpan(Color.parseColor("#bf374f")), 8,date.length() -1,
					Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
			dateText.setText(dateTextSb);

		}
	}

	/**
	 * Installs the animation-list drawable and starts it; stopLoading reads the drawable back from
	 * the view rather than from loadingAnimation2.
	 */
	@SuppressWarnings("deprecation")
	private void startLoading() {
		loadingImage.setImageResource(R.drawable.loading_animation);
		loadingAnimation2 = (AnimationDrawable) loadingImage.getDrawable();
		loadingAnimation2.start();
	}

	/**
	 * The extras and loadLocation must come before initViews, which may build the request URL from
	 * birthday, longitude and latitude right away.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_date_details_page);
		birthday = getIntent().getStringExtra("birthday");
		userName = getIntent().getStringExtra("userName");
		loadLocation();
		initViews();
		cutBitmap = null;

		String url = ApiUrls2.getRubViewUrl();
		// A second request using the two-argument constructor, separate from the one initViews may
		// start.
		JsonRequestTask httpTask = new JsonRequestTask( url, null);
		httpTask.execute(null, null);
	}

	/**
	 * locationPrefs comes from BaseActivity; missing keys default to "0", producing "0,0" in the
	 * request.
	 */
	public void loadLocation() {
		longitude = locationPrefs.getString("Longitude", "0");
		latitude = locationPrefs.getString("Latitude", "0");
	}

	/**
	 * startLoading runs before the cache-or-network branch, so the animation plays on either path
	 * until showDateDetails or a failure stops it.
	 */
	public void initViews() {
		shareHelper = new SharePopup(this, dialog2);
		quoteText = (TextView) findViewById(R.id.quote_text);
		typeTitle1 = (TextView) findViewById(R.id.type_title_one);
		typeTip1 = (TextView) findViewById(R.id.type_tip_one);
		typeTitle2 = (TextView) findViewById(R.id.type_title_two);
		typeTip2 = (TextView) findViewById(R.id.type_tip_two);
		typeTitle3 = (TextView) findViewById(R.id.type_title_three);
		typeJealous3 = (TextView) findViewById(R.id.type_jealous_three);
		typeTitle4 = (TextView) findViewById(R.id.type_title_four);
		typeJealous4 = (TextView) findViewById(R.id.type_jealous_four);
		recommendTitle1 = (TextView) findViewById(R.id.recommend_title_one);
		recommendTip1 = (TextView) findViewById(R.id.recommend_tip_one);
		recommendTitle2 = (TextView) findViewById(R.id.recommend_title_two);
		recommendTip2 = (TextView) findViewById(R.id.recommend_tip_two);
		recommendTitle3 = (TextView) findViewById(R.id.recommend_title_three);
		recommendTip3 = (TextView) findViewById(R.id.recommend_tip_three);
		dateText = (TextView) findViewById(R.id.date_text);
		shareIcon = (ImageView) findViewById(R.id.home_back);
		shareIcon.setOnClickListener(clickListener);
		thumbnailImage = (RoundImageView) findViewById(R.id.thumbnail_image);
		backgroundImage = (NetworkImageView) findViewById(R.id.background_image);
		shareButton = (TextView) findViewById(R.id.btn_save);
		shareButton.setOnClickListener(clickListener);
		loadingLayout2 = (RelativeLayout) findViewById(R.id.dialog_download_manager_progresslayout3);
		loadingImage = (ImageView) findViewById(R.id.loading_progress);
		imageLoader = ImageLoader.getInstance();
		imageLoaderConfig = ImageLoaderConfiguration.createDefault(this);
		imageLoader.init(imageLoaderConfig);
		imageOptions = new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565).build();
		startLoading();
		cacheFile = CacheFiles.getDateDetailsFile();
		birthdayPrefs = getSharedPreferences("birthday", MODE_PRIVATE);
		String historyTime = birthdayPrefs.getString("historyTime", null);
		// reuse the cached result when it was fetched today
		if (cacheFile.exists() && !isDifferentDate(TimeUtils.currentDateChinese(), historyTime)) {
			// Reading the cache happens on a separate thread through DateDataLoadRunnable, not
			// here.
			Thread dataLoadingThread = new Thread(new DateDataLoadRunnable(this));
			dataLoadingThread.start();
		} else {
			// Location is sent as "longitude,latitude", for example "116.4,39.9"; this activity is
			// the callback.
			requestUrl = ApiUrls2.getRubTypeUrl(birthday, longitude + "," + latitude);
			httpTask = new JsonRequestTask(0, requestUrl, 0, this);
			httpTask.execute(null, null);
		}
	}

	public void logout(View v) {
		Logger.printLog("结束");
		finish();
	}

	@Override
	public void onJsonResult(int reqId, int id, JSONObject o) {
		if (o != null) {
			try {
				int status = o.getInt("status");
				if (status == 0) {
					dateList = JsonDataParser.parseDateDetails(o);
					showDateDetails();
					// The raw response is written as text, so the cached copy has the same shape
					// as a live response.
					CacheFileUtil.writeText(o.toString(), cacheFile);
					// Written only after a successful fetch. The next visit on the same date
					// therefore uses the cache file if it exists.
					String currDate = TimeUtils.currentDateChinese();
					birthdayPrefs.edit().putString("historyTime", currDate).commit();

				} else if (loadingImage != null) {
					stopLoading();
					loadingImage.setImageResource(R.drawable.icon_no_image);
				}

			} catch (JSONException e) {
				e.printStackTrace();
				if (loadingImage != null){
					stopLoading();
					loadingImage.setImageResource(R.drawable.icon_no_image);
				}
			}
		} else {
			if (loadingImage != null){
				stopLoading();
				loadingImage.setImageResource(R.drawable.icon_no_image);
			}
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (decorView != null) {
			decorView.destroyDrawingCache();
		}
		if (cutBitmap != null && !cutBitmap.isRecycled()) {
			cutBitmap.recycle();
			cutBitmap = null;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		resumed = false;
	}

	@Override
	public void onResume() {
		super.onResume();
		resumed = true;
	}

	/**
	 * Casts the view's current drawable, so the view must still hold the AnimationDrawable set by
	 * startLoading.
	 */
	private void stopLoading() {
		loadingAnimation2 = (AnimationDrawable) loadingImage.getDrawable();
		loadingAnimation2.stop();
	}

	/**
	 * Passes the tapped view on to showPopup through captureScreen.
	 */
	public void shareDate(View v) {
		captureScreen(v);
	}

}
