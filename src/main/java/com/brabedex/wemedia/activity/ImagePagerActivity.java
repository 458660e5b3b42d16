/*
 * Shows an article's images full screen in a swipeable pager, with a page counter, sharing, a
 * more-menu with favorite and download entries, and a comment bar. onCreate takes one of two
 * paths. When the int extra "falg" is 1, it shows a loading dialog and asks ShareApi for the
 * article; onResponse treats code 2001 as that reply and builds the pager in loadArticleDetail.
 * Otherwise the URL list comes from the intent and the article items from
 * ReaderActivity.articleItems. The starting page comes from saved state or from the position of
 * the image_url extra in the list. onResponse also handles code 1302, raising the comment count,
 * and code 2000, showing a toast.
 */
package com.brabedex.wemedia.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.compat.actionbar.ActionBarHelper;
import com.brabedex.common.util.Logger;
import com.brabedex.common.util.ScreenInfo;
import com.brabedex.wemedia.MainTabActivity;
import com.brabedex.wemedia.R;
import com.brabedex.wemedia.base.beans.HomeTopBean;
import com.brabedex.wemedia.info.ArticleItem;
import com.brabedex.wemedia.info.ShareBeansInfo;
import com.brabedex.wemedia.listener.ResponseCallback;
import com.brabedex.wemedia.loader.AppConfig;
import com.brabedex.wemedia.share.ShareApi;
import com.brabedex.wemedia.util.CommonUtils;
import com.brabedex.wemedia.util.ToastUtil;
import com.brabedex.wemedia.util.UiUtils;
import com.brabedex.wemedia.util.net.ApiResponse;
import com.brabedex.wemedia.view.HackyViewPager;
import com.brabedex.wemedia.view.LoadingDialog;
import com.brabedex.wemedia.view.ResizeLayout;
import com.brabedex.wemedia.view.SharePopupWindow2;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ImagePagerActivity extends FragmentActivity implements View.OnClickListener,
		ResponseCallback {

	/**
	 * Bundle key under which onSaveInstanceState stores the current page, for onCreate to read
	 * back.
	 */
	private static final String STATE_POSITION = "STATE_POSITION";
	private ImageView backButton;
	private ImageView shareButton;
	protected ImageLoader imageLoader = null;
	ImageLoaderConfiguration imageLoaderConfig;
	private DisplayImageOptions displayOptions;
	HackyViewPager viewPager;
	TextView indexText;
	/**
	 * Zero-based page index. Sharing reads it to pick the image URL, and the counter label shows
	 * it plus one.
	 */
	int currentIndex = 0;

	/**
	 * Raw lists: imageUrls holds String URLs and articleItems holds ArticleItem objects, cast on
	 * each read.
	 */
	List imageUrls;
	MenuInflater menuInflater = null;
	LoadingDialog loadingDialog;
	String articleId;
	List articleItems;

	LinearLayout moreLayout;
	PopupWindow morePopup;
	private ImageView favIcon;
	private TextView favText;
	private View.OnClickListener popupClickListener = new ImagePagerClickListener(
			this);
	private ResizeLayout resizeLayout;
	/**
	 * The comment counter is set from this text in onCreate. In the load-by-id path the counter is
	 * later set directly from the article.
	 */
	private String commentCount = "0";
	private String shareUrl;
	boolean favorited = false;
	RelativeLayout commentBar;
	Button sendCommentButton;
	private TextView commentCountText;
	EditText commentEdit;
	private int flag;
	String imagePath;
	String imageName;
	File imageFile;

	@SuppressLint("InflateParams")
	private void initMorePopup() {
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View moreView = inflater.inflate(R.layout.article_more, null);
		LinearLayout favLayout = (LinearLayout) moreView
				.findViewById(R.id.article_favorite_layout);
		favLayout.setOnClickListener(popupClickListener);

		favIcon = (ImageView) moreView.findViewById(R.id.article_favorite_icon);
		favText = (TextView) moreView.findViewById(R.id.article_favorite_text);
		LinearLayout messageLayout = (LinearLayout) moreView
				.findViewById(R.id.article_message_close);
		messageLayout.setOnClickListener(popupClickListener);

		LinearLayout downloadLayout = (LinearLayout) moreView
				.findViewById(R.id.article_font_size_layout);
		ImageView fontSizeIcon = (ImageView) moreView
				.findViewById(R.id.article_font_size_icon);
		TextView fontSizeText = (TextView) moreView
				.findViewById(R.id.article_font_size_text);
		// The font-size row of the shared layout is reused as the download entry by swapping its
		// icon and label. The favorite, message and download rows all go to popupClickListener.
		fontSizeIcon.setImageResource(R.drawable.icon_download_dark);
		fontSizeText.setText("下载");
		downloadLayout.setOnClickListener(popupClickListener);

		morePopup = new PopupWindow(moreView, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		morePopup.setAnimationStyle(R.style.popwin_anim_style);
		// The empty BitmapDrawable gives the popup a background, which PopupWindow needs on older
		// platform versions to close on outside touches.
		morePopup.setBackgroundDrawable(new BitmapDrawable());
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private boolean isSmartBarDevice() {
		boolean hasSmartbar = false;
		try {
			Class rClass = Class.forName("android.os.Build");
			Method method = rClass.getMethod("hasSmartBar");
			hasSmartbar = (Boolean) method.invoke(null);
		} catch (Exception e) {
			if (Build.DEVICE.equals("mx2")) {
				hasSmartbar = true;
			} else if (Build.DEVICE.equals("mx") || Build.DEVICE.equals("m9")) {
				hasSmartbar = false;
			}
		}
		return hasSmartbar;
	}

	private void showMorePopupWindow(View parent) {
		try {
			// Nothing is shown until article items exist and initMorePopup has built the popup.
			if (articleItems == null || articleItems.size() == 0
					|| morePopup == null) {
				return;
			} else {
				Logger.printLog("showMorePopupWindow===");
				if (articleItems != null)
					favorited = ((ArticleItem) articleItems.get(0)).getHas_fav();
				Logger.printLog("xxxx=======00====" + favorited);
				if (favorited) {
					favIcon.setImageResource(R.drawable.popup_map_1);
					favText.setText("已收藏");
				} else {
					favIcon.setImageResource(R.drawable.popup_map_4);
					favText.setText("收藏");
				}
				// Anchored to the top-right corner of the decor view, 4dp in from the right and
				// 60dp down from the top.
				morePopup.showAtLocation(getWindow().getDecorView(),
						Gravity.TOP | Gravity.RIGHT,
						ScreenInfo.dpToPx(4.0F),
						ScreenInfo.dpToPx(60.0F));
				// Focusable and outside-touchable are set after showing, so update() is called to
				// apply them to the popup already on screen.
				morePopup.setFocusable(true);
				morePopup.setOutsideTouchable(true);
				morePopup.update();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onResponse(int requestCode, ApiResponse response) {
		// A non-zero status dismisses a visible loading dialog and shows the server error. On
		// success, codes other than 2001, 1302 and 2000 are ignored.
		if (response.getStatus() == 0) {
			switch (requestCode) {
			case 2001:
				if (response.getStatus() == 0) {
					try {
						loadArticleDetail((JSONObject) response.getData());
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				break;
			case 1302:
				if (response.getStatus() == 0) {
					// 评论成功后
					ToastUtil.makeToast(this, "评论成功").show();
					// The counter is raised locally instead of being reloaded. A label of "12"
					// becomes "13", and an empty label becomes "1".
					String comment_Count = commentCountText.getText().toString();
					if (comment_Count != null && !"".equals(comment_Count)) {
						// 评论数加+
						int commentID =CommonUtils.parseIntSafe(comment_Count);
						String plusOne = commentID + 1 + "";
						commentCountText.setText(plusOne);
					} else {
						commentCountText.setText("1");
					}

				} else if (!TextUtils.isEmpty(response.getUserMsg())) {
					UiUtils.showToast(this,
							CommonUtils.getErrorMessage(response));
				} else {
					UiUtils.showToast(this, "我勒个去，评论失败了");

				}

				break;
			case 2000:
				// Code 2000 only shows a toast centered on screen.
				Toast toast = ToastUtil.makeToast(this, "Hold住，碉堡君会用麒麟臂审判它");
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				break;
			}
		} else {
			if (loadingDialog != null && loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
			UiUtils.showToast(this, CommonUtils.getErrorMessage(response));
		}
	}

	/**
	 * Expects a detail object in the reply. Without one, getJSONObject throws before the dialog is
	 * dismissed, and onResponse only prints the exception.
	 */
	public void loadArticleDetail(JSONObject obj) throws JSONException {
		ArticleItem articleItem = new ArticleItem();
		JSONObject item = obj.getJSONObject("detail");
		articleItem.setJson(item);

		// showMorePopupWindow reads item 0 of this list, the same as with the list taken from
		// ReaderActivity.
		articleItems = new ArrayList();
		articleItems.add(articleItem);
		imageUrls = new ArrayList();
		for (int i = 0; i < articleItem.getImages().length; i++) {
			imageUrls.add(articleItem.getImages()[i].getImgUrl());
		}
		Logger.printLog("imagList===" + imageUrls.size());
		ImagePagerAdapter adapter = new ImagePagerAdapter(
				ImagePagerActivity.this, getSupportFragmentManager(), imageUrls);
		viewPager.setAdapter(adapter);
		viewPager.setCurrentItem(currentIndex);
		// With currentIndex 0 and five images, the label gets the arguments 1 and 5.
		String text = getString(R.string.viewpager_indicator,
				currentIndex + 1, viewPager.getAdapter().getCount());
		indexText.setText(text);
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		commentCountText.setText(((ArticleItem) articleItems.get(0))
				.getActionMsg().getComment_times());
	}

	@Override
	public void finish() {
		// Both ways out close any popup held by UiUtils before leaving.
		UiUtils.dismissPopup();
		super.finish();
	}

	@Override
	public void onBackPressed() {
		UiUtils.dismissPopup();
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.image_pager_back_button:
			finish();
			break;
		case R.id.image_pager_share_button:
			// Share and more do nothing until imageUrls is set. In the load-by-id path that
			// happens only in loadArticleDetail.
			if (imageUrls != null) {
				SharePopupWindow2 shareWindow = new SharePopupWindow2(this);
				// The image on the current page is the one put into the share info.
				ShareBeansInfo share = new ShareBeansInfo(articleId, "碉堡图集",
						(String) imageUrls.get(currentIndex),
						9);
				// A fixed download page address is used when neither the share_url extra nor the
				// data bean supplied a URL.
				if (TextUtils.isEmpty(shareUrl)) {
					shareUrl = "http://www.appdownload.example/down.php?ref=dx";
				}
				share.setShareUrl(shareUrl);
				shareWindow.setShareInfo(share);
				shareWindow.showAsDropDown(v, 0, 0);
			}
			break;
		case R.id.image_pager_more_layout:
			if (imageUrls != null) {
				showMorePopupWindow(v);
			}
			break;
		}

	};

	@SuppressWarnings({ "rawtypes", "unchecked" })
	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, so the choice between an action
		// bar and no title is made first.
		if (isSmartBarDevice()) {
			getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
			getActionBar().setDisplayOptions(0);
			ActionBarHelper.configure(getActionBar(), true);
		} else {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		}
		setContentView(R.layout.image_pager);
		viewPager = (HackyViewPager) findViewById(R.id.pager);
		indexText = (TextView) findViewById(R.id.image_pager_text);
		indexText.setText("");
		// The flag is read under the key "falg" exactly as written; callers must use the same key.
		flag = getIntent().getIntExtra("falg", 0);
		articleId = getIntent().getStringExtra("article_id");
		// The share_url extra takes priority over the share URL of a HomeTopBean passed under
		// data.
		if (getIntent().hasExtra("share_url")) {
			this.shareUrl = getIntent().getStringExtra("share_url");
		}else if(getIntent().hasExtra("data")){
			HomeTopBean bean = (HomeTopBean) getIntent().getSerializableExtra("data");
			this.shareUrl = bean.getShareUrl();
		}
		
		
		// A saved page index is read first. In the intent path it keeps priority over the
		// image_url lookup below.
		if (savedInstanceState != null) {
			currentIndex = savedInstanceState.getInt(STATE_POSITION, 0);
		}
		if (flag == 1) {
			loadingDialog = new LoadingDialog(this, R.style.custom_dialog, "正在加载");
			loadingDialog.show();
			ShareApi.getInstance().loadArticle(articleId, this);
		} else {
			articleItems = ReaderActivity.articleItems;
			String currentImageUrl = getIntent().getStringExtra("image_url");
			Logger.printLog(articleId + "ImageUrl==========" + currentImageUrl);
			imageUrls = getIntent().getStringArrayListExtra("image_urls");

			// Maps each URL to its index. If a URL occurs twice, the later index wins because put
			// overwrites: for [a, b, a] and image_url a, the pager opens at index 2.
			Map m = new HashMap();
			if (imageUrls != null) {
				for (int i = 0; i < imageUrls.size(); i++) {
					m.put(imageUrls.get(i), i);
				}
			}
			if (savedInstanceState == null && m.containsKey(currentImageUrl)) {
				currentIndex = ((Integer) m.get(currentImageUrl)).intValue();
			}
			ImagePagerAdapter adapter = new ImagePagerAdapter(
					ImagePagerActivity.this, getSupportFragmentManager(), imageUrls);
			
			viewPager.setAdapter(adapter);
			viewPager.setCurrentItem(currentIndex);
			String text = getString(R.string.viewpager_indicator,
					currentIndex + 1, viewPager.getAdapter().getCount());
			indexText.setText(text);
			// The count extra is read only in this path.
			commentCount = getIntent().getStringExtra("count");
		}
		backButton = (ImageView) findViewById(R.id.image_pager_back_button);
		backButton.setOnClickListener(this);

		shareButton = (ImageView) findViewById(R.id.image_pager_share_button);
		shareButton.setOnClickListener(this);

		moreLayout = (LinearLayout) findViewById(R.id.image_pager_more_layout);
		moreLayout.setOnClickListener(this);

		viewPager.setOnPageChangeListener(new PagerChangeListener(this));

		// comment
		resizeLayout = (ResizeLayout) findViewById(R.id.image_pager_layout);
		commentBar = (RelativeLayout) findViewById(R.id.last_button_bar);
		commentEdit = (EditText) findViewById(R.id.comment_edittext);
		commentBar.setOnClickListener(new CommentButtonListener(this));
		commentCountText = (TextView) findViewById(R.id.comment_count_button);
		commentCountText.setText(commentCount);
		sendCommentButton = (Button) findViewById(R.id.comment_send_button);

		sendCommentButton.setOnClickListener(new SendCommentListener(this));
		resizeLayout
				.setOnRelativeLayoutResizeListener(new ToggleVisibilityListener(
						this));
		// The shared ImageLoader instance is set up here with a default configuration. RGB_565
		// stores two bytes per pixel instead of the four of ARGB_8888.
		this.imageLoader = ImageLoader.getInstance();
		// init imageloader config
		this.imageLoaderConfig = ImageLoaderConfiguration.createDefault(this);
		this.imageLoader.init(this.imageLoaderConfig);
		this.displayOptions = new DisplayImageOptions.Builder().cacheInMemory(
				true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
				.build();
		initMorePopup();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Only the loader's memory cache is cleared; the disk cache stays.
		this.imageLoader.clearMemoryCache();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled=false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {// 判断，如果点击的是“返回键”
			// When AppConfig.enabled is false, back first opens the main tab screen and finishes
			// this one. The key is still passed to super in every case.
			if (!AppConfig.enabled) {
				Intent i = new Intent(ImagePagerActivity.this,
						MainTabActivity.class);
				startActivity(i);
				finish();
			}
		}
		handled= super.onKeyDown(keyCode, event);
		return handled;

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Stored so that a recreated activity opens on the same page.
		outState.putInt(STATE_POSITION, viewPager.getCurrentItem());
	}

}
