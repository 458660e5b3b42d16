/*
 * Shows a compose screen for sharing to Tencent Weibo and posts the share once an access token
 * pair exists. onCreate sets up the window and loads the layout. initViews then fills the text box
 * and optional preview image from the launching intent's "flag" and share info, and after that the
 * stored token pair is read from the "AccessToken" preferences. Pressing send copies the edited
 * text and either starts authorization on a new thread or goes straight to the posting runnable. A
 * verifier returned through onActivityResult starts an init runnable, and saveAccessToken trades
 * requestToken, requestTokenSecret and verifier for the access pair, stores it and then posts.
 */
package com.brabedex.wemedia.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.compat.actionbar.ActionBarHelper;
import com.brabedex.common.util.CacheFileUtil;
import com.brabedex.common.util.Logger;
import com.brabedex.common.util.ResourceUtil;
import com.brabedex.wemedia.BaseActivity;
import com.brabedex.wemedia.R;
import com.brabedex.wemedia.info.ShareBeansInfo;
import com.brabedex.wemedia.util.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.weibo.utils.WeiboUtils;

import java.io.File;
import java.util.Map;

@SuppressLint("NewApi")
public class TecentWeiBoActivity extends BaseActivity implements
		OnClickListener {
	/**
	 * Chooses which branch of initViews fills the text and image. A missing "flag" extra gives 0,
	 * which matches no case, so the text stays empty.
	 */
	int shareFlag;
	private EditText shareEditText;
	private ImageView shareImageView;
	private RelativeLayout shareContainer;
	String shareText = "";
	String shareId;
	private ImageView backButton;
	private TextView sendButton;
	/**
	 * One-slot holder for the path of the image to post; it stays null in branches that set no
	 * image.
	 */
	String[] imagePaths = new String[1];
	/**
	 * Decides whether initViews makes the preview container visible.
	 */
	Boolean hasImage = false;
	Bitmap shareBitmap = null;
	Handler handler = new TecentWeiBoHandler(this);

	private String verifier;

	String accessToken;
	String accessTokenSecret;

	String requestToken;
	String requestTokenSecret;
	File imageFile;

	SharedPreferences prefs;

	String shareSubject;
	String shareTitle;

	/**
	 * Starts the posting runnable on a new thread with a fresh client, so the caller is not held
	 * up. It is reached both from send when tokens exist and after saveAccessToken stores new
	 * ones.
	 */
	private void requestAuthorization() {
		com.weibo.oauth.TencentWeiboClient weiboClient = new com.weibo.oauth.TencentWeiboClient();
		new Thread(new TecentWeiBoPostRunnable(this, weiboClient)).start();
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);

	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	public void initViews() {
		backButton = (ImageView) findViewById(R.id.iv_weibo_close);
		backButton.setOnClickListener(this);
		sendButton = (TextView) findViewById(R.id.sendBtn);
		sendButton.setOnClickListener(this);
		shareEditText = (EditText) findViewById(R.id.share_weibo_edittext);

		shareImageView = (ImageView) findViewById(R.id.share_weibo_image);

		shareContainer = (RelativeLayout) findViewById(R.id.share_weibo_container);
		Intent intent = getIntent();
		if (intent != null) {
			shareFlag = intent.getIntExtra("flag", 0);
			ShareBeansInfo beansInfo = (ShareBeansInfo) intent
					.getSerializableExtra("shareInfo");
			Logger.printLog("flag======" + shareFlag);
			// Branches 1, 9, 4 and 3 load a bitmap for the preview and fall back to a bundled
			// default when decoding gives null; branches 2, 8 and 10 set text only.
			switch (shareFlag) {
			case 1:
				shareText = beansInfo.getShartText();
				shareId = beansInfo.getId();
				imageFile = beansInfo.getFile(beansInfo.getImagUrl());
				// hasImage is true only when the file exists, but the path is recorded either way.
				if (imageFile != null) {
					hasImage = imageFile.exists();
					imagePaths[0] = imageFile.getPath();
				}

				shareBitmap = CacheFileUtil.decodeBufferedBitmap("", imageFile);
				if (shareBitmap == null) {
					shareBitmap = ResourceUtil.decodeResource(getResources(),
							R.drawable.qq_avatar_default_s);
				}
				shareImageView.setImageBitmap(shareBitmap);
				Logger.printLog("shareWeiboText===" + shareText);
				break;
			// There is no break here, so flag 10 runs on into case 8 and ends with the same text.
			case 10:
				shareText = beansInfo.getShartText();
			case 8:
				shareText = beansInfo.getShartText();
				break;
			case 11:
				shareText = beansInfo.getShartText();
				// hasImage depends on the URL's file existing, not on a cached bitmap being
				// found.
				imageFile = beansInfo.getImagUrl() == null ? null : beansInfo
						.getFile(beansInfo.getImagUrl());
				hasImage = imageFile != null && imageFile.exists();
				if (hasImage) {
					imagePaths[0] = imageFile.getPath();
					shareBitmap = ImageLoader.loadCachedBitmap(beansInfo
							.getImagUrl());
					shareImageView.setImageBitmap(shareBitmap);
				}
				break;
			case 9:
				shareText = beansInfo.getShartText();
				imageFile = beansInfo.getFile(beansInfo.getImagUrl());
				if (imageFile != null) {
					hasImage = imageFile.exists();
					imagePaths[0] = imageFile.getPath();
				}

				shareBitmap = CacheFileUtil.decodeBufferedBitmap("", imageFile);
				if (shareBitmap == null) {
					shareBitmap = ResourceUtil.decodeResource(getResources(),
							R.drawable.qq_avatar_default_s);
				}
				shareImageView.setImageBitmap(shareBitmap);
				break;
			case 4:
				shareText = "我在#乐盒#里面发现这张图屌炸天了！更多宅腐内容尽在乐盒，你们也快来下载吧!http://www.lehe.example/down.php?ref=txwb";
				// Flags 4 and 3 take the path from the "imgPath" extra and mark an image as
				// present without checking that the file exists.
				imagePaths[0] = intent.getStringExtra("imgPath");
				hasImage = true;
				imageFile = new File(imagePaths[0]);
				shareBitmap = CacheFileUtil.decodeBufferedBitmap("", imageFile);
				if (shareBitmap == null) {
					shareBitmap = ResourceUtil.decodeResource(getResources(),
							R.drawable.qq_avatar_default_s);
				}
				shareImageView.setImageBitmap(shareBitmap);
				break;
			case 2:
				if (beansInfo != null) {
					shareText = beansInfo.getShartText();
				}
				break;
			case 3:
				shareText = "#乐盒撸妹子#我觉得这个妹子不错，大家觉得这个妹子值多少分？分享自@乐盒客户端 http://www.lehe.example/down.php?ref=wb";
				imagePaths[0] = intent.getStringExtra("imgPath");
				hasImage = true;
				shareBitmap = CacheFileUtil.decodeBufferedBitmap("",
						new File(imagePaths[0]));
				if (shareBitmap == null) {
					shareBitmap = ResourceUtil.decodeResource(getResources(),
							R.drawable.qq_avatar_default_s);
				}
				shareImageView.setImageBitmap(shareBitmap);
				break;
			case 5:
				shareText = "#乐盒撸历#大家看看我今天刚算的撸历！太有意思了！你们撸之前也下载#乐盒#算一下吧！正所谓“撸前算宜忌，番号你懂的。 ”@乐盒客户端 下载地址： http://www.lehe.example/down.php?ref=txwb";
				// The preview comes from a bundled drawable rather than the cached file, so
				// shareBitmap stays null in this branch.
				imagePaths[0] = com.brabedex.wemedia.loader.StoragePaths.imageCacheDir
						+ "/dateshare.png";
				shareImageView.setImageResource(R.drawable.dateshare);
				hasImage = true;
				break;
			}

		}

		// Visibility is only switched on here; without an image the container keeps whatever the
		// layout gives it.
		if (hasImage) {
			shareContainer.setVisibility(View.VISIBLE);
		}
		// Set after the switch so the box shows the branch's text, or an empty string if no branch
		// set one.
		shareEditText.setText(shareText);
	}

	protected void login() {
		beginAuthorization();
	}

	protected void beginAuthorization() {
		com.weibo.oauth.TencentWeiboClient weiboClient = new com.weibo.oauth.TencentWeiboClient();
		new Thread(new TecentWeiBoAuthRunnable(this, weiboClient)).start();
	}

	/**
	 * Runs the token exchange on the calling thread. It needs prefs already set by onCreate, and
	 * the request token pair and verifier already filled in.
	 */
	protected void saveAccessToken() {
		// 认证：将获取accessToken并存放到SharedPreferences
		com.weibo.oauth.TencentWeiboClient weiboClient = new com.weibo.oauth.TencentWeiboClient();
		// 获得accessToken
		Map<String, String> maps = weiboClient.accessToken(requestToken,
				requestTokenSecret, verifier);
		// These keys are read by name, and only a non-empty value is stored
		// and acted on.
		accessToken = maps.get("oauth_token");
		accessTokenSecret = maps.get("oauth_token_secret");

		// 认证成功后，将accessToken放到SharedPreferences
		if (!TextUtils.isEmpty(accessToken)) {
			// commit writes synchronously before posting begins. When the returned token is empty,
			// nothing is saved and nothing is posted.
			Editor editor = prefs.edit();
			editor.putString("accessToken", accessToken);
			editor.putString("accessTokenSecret", accessTokenSecret);
			editor.commit();
			requestAuthorization();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Logger.printLog("resultCode-------" + resultCode);
		// Both codes must equal 1; any other result is ignored.
		if (requestCode == 1 && resultCode == 1) {
			verifier = data.getExtras().getString("verifier");
			if (!TextUtils.isEmpty(verifier)) {
				// The follow-up work runs on its own thread, leaving this callback to return at
				// once.
				new Thread(new TecentWeiBoInitRunnable(this)).start();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sendBtn:
			// Captured on each press so any edits the user made are what gets posted.
			shareText = shareEditText.getText().toString();
			// If either stored value is empty, authorization runs first. Otherwise the share
			// is posted directly.
			if (TextUtils.isEmpty(accessToken) || TextUtils.isEmpty(accessTokenSecret)) {
				login();
			} else {
				requestAuthorization();
			}
			break;
		case R.id.iv_weibo_close:
			finish();
			break;
		default:
			break;
		}

	}

	public void onCreate(Bundle saveInstanceState) {
		super.onCreate(saveInstanceState);
		// Above API 10 with a supported action bar, its display options are cleared and it is
		// configured. Otherwise the title bar is removed, which has to happen before
		// setContentView.
		if (Build.VERSION.SDK_INT > 10 && ActionBarHelper.isSupported()) {
			this.getActionBar().setDisplayOptions(0);
			ActionBarHelper.configure(this.getActionBar(), true);
		} else {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		}
		setContentView(R.layout.wb_share);
		WeiboUtils.init(this);
		initViews();
		// 声明SharedPreferences
		prefs = getSharedPreferences("AccessToken", Context.MODE_PRIVATE);
		// Both default to an empty string, so on first use the send button's emptiness check
		// routes through login.
		accessToken = prefs.getString("accessToken", "");
		accessTokenSecret = prefs.getString("accessTokenSecret", "");
	}// end onCreate()

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The bitmap is recycled only if one was loaded and not already recycled, and then the
		// reference is dropped.
		if (shareBitmap != null && !shareBitmap.isRecycled()) {
			shareBitmap.recycle();
		}
		shareBitmap = null;
	}

}
