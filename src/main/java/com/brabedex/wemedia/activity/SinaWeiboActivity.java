/*
 * Fills the post editor and an optional picture preview from the launching intent, choosing by the
 * integer flag, and lets the user edit the text before sending. The Weibo instance is created in
 * onCreate before initViews runs, and onClick uses it to start authorization. The send path reads
 * the edited text back into shareText and shows a progress dialog before authorization starts.
 * hasPicture and imagePath are set together, either by showImage after it finds an existing file
 * or by the flag 5 branch. onDestroy dismisses a dialog that is still showing and recycles the
 * preview bitmap.
 */
package com.brabedex.wemedia.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.brabedex.common.util.CacheFileUtil;
import com.brabedex.wemedia.BaseActivity;
import com.brabedex.wemedia.R;
import com.brabedex.wemedia.info.ShareBeansInfo;
import com.brabedex.wemedia.loader.StoragePaths;
import com.umeng.analytics.MobclickAgent;
import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.Weibo;
import com.weibo.sdk.android.net.RequestListener;

import java.io.File;

/**
 * Composes a Sina Weibo post from what the share popup sent ("flag", with "shareInfo", "content",
 * "imgPath" or "mPaperUrl" as the flag needs) and posts it. Sending authorizes with Weibo first;
 * SinaWeiboAuthListener then posts, SinaWeiboRequestListener reports the result to the handler.
 */
public class SinaWeiboActivity extends BaseActivity implements OnClickListener {
	/**
	 * Chooses the branch in initViews. A flag that no case matches, including the default 0,
	 * leaves shareText empty and attaches no picture.
	 */
	int shareFlag;
	private EditText shareEditText;
	private ImageView shareImageView;
	private RelativeLayout shareContainer;
	String shareText = "";
	/**
	 * The shared article's id, set for flag 1 only; the share is then counted on the server.
	 */
	String paperId;
	/**
	 * Becomes true only through showImage or flag 5, and then makes the preview container visible.
	 */
	boolean hasPicture = false;
	/**
	 * Absolute path of the picture to attach. It is only set together with hasPicture.
	 */
	String imagePath;
	/**
	 * The decoded preview bitmap, owned by this activity and recycled in onDestroy.
	 */
	private Bitmap shareBitmap;
	Oauth2AccessToken accessToken;
	ProgressDialog progressDialog;
	Handler handler = new SinaWeiboHandler(this);
	RequestListener requestListener = new SinaWeiboRequestListener(this);
	private Weibo weibo;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_share_weibo);
		// Must run before any click, since onClick calls authorize on this instance.
		weibo = Weibo.getInstance("YOUR_WEIBO_APP_KEY", "http://www.redirect.example");
		// Runs after setContentView because initViews looks up views in that layout.
		initViews();
	}

	private void initViews() {
		findViewById(R.id.iv_weibo_close).setOnClickListener(this);
		findViewById(R.id.iv_weibo_send).setOnClickListener(this);
		shareEditText = (EditText) findViewById(R.id.et_weibo_msg);
		shareContainer = (RelativeLayout) findViewById(R.id.rl_weibo_share_layout);
		shareImageView = (ImageView) findViewById(R.id.iv_weibo_sharephoto);
		Intent intent = getIntent();
		// A missing "flag" extra gives 0, which matches no case below.
		shareFlag = intent.getIntExtra("flag", 0);
		ShareBeansInfo beansInfo = (ShareBeansInfo) intent.getSerializableExtra("shareInfo");
		switch (shareFlag) {
		// Flags 1, 8, 9, 10 and 11 read shareInfo without a null check, so they need that extra.
		// Only flag 2 checks for null.
		case 1:
			shareText = beansInfo.getShartText();
			paperId = beansInfo.getId();
			showImage(beansInfo.getFile(beansInfo.getImagUrl()));
			break;
		case 2:
			// The app's own share: the text comes in "content", or in shareInfo from the share
			// popup windows.
			if (beansInfo != null) {
				shareText = beansInfo.getShartText();
			} else {
				shareText = intent.getStringExtra("content");
			}
			break;
		case 4:
			// A fixed text with the mPaperUrl extra appended. The imgPath picture is attached only
			// if that file exists.
			shareText = "我在#乐盒#里面发现这张图屌炸天了！更多宅腐内容尽在乐盒，你们也快来下载吧! "
					+ intent.getStringExtra("mPaperUrl");
			showImage(new File(intent.getStringExtra("imgPath")));
			break;
		case 5:
			shareText = "#乐盒撸历#大家看看我今天刚算的撸历！太有意思了！你们撸之前也下载#乐盒#算一下吧！正所谓“撸前算宜忌，番号你懂的。 ”@乐盒客户端 下载地址： http://www.lehe.example/down.php?ref=wb";
			// The date card was saved there by the share popup; the preview shows the bundled one.
			imagePath = StoragePaths.imageCacheDir + "/dateshare.png";
			// Unlike showImage, this marks a picture without checking that the file exists.
			hasPicture = true;
			shareImageView.setImageResource(R.drawable.dateshare);
			break;
		case 8:
		case 10:
			shareText = beansInfo.getShartText();
			break;
		case 9:
		case 11:
			shareText = beansInfo.getShartText();
			showImage(beansInfo.getFile(beansInfo.getImagUrl()));
			break;
		}
		// Without a picture, the container keeps the visibility it has in the layout.
		if (hasPicture) {
			shareContainer.setVisibility(View.VISIBLE);
		}
		// Set after the switch so the text from every branch reaches the editor, where the user
		// can change it.
		shareEditText.setText(shareText);
	}

	/**
	 * A picture goes along only when its file exists.
	 */
	private void showImage(File file) {
		if (file != null && file.exists()) {
			hasPicture = true;
			imagePath = file.getAbsolutePath();
			shareBitmap = CacheFileUtil.decodeBufferedBitmap("", file);
			shareImageView.setImageBitmap(shareBitmap);
		}
	}

	/**
	 * Counts a successful share of an article on the server, off the UI thread.
	 */
	static void notifyShareResult(SinaWeiboActivity activity, int shareType) {
		// Only flag 1 sets paperId, so only article shares start the counting thread.
		if (activity.paperId != null) {
			new Thread(new SinaWeiboShareRunnable(activity, shareType)).start();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_weibo_send:
			// Read again at send time, because the user may have edited the prefilled text.
			shareText = shareEditText.getText().toString();
			// The last two arguments make the dialog indeterminate and cancelable. Cancelling it
			// does not stop the authorization.
			progressDialog = ProgressDialog.show(this, null,
					getString(R.string.weibo_sending), true, true);
			// The auth listener continues the send once authorization finishes.
			weibo.authorize(this, new SinaWeiboAuthListener(this));
			break;
		case R.id.iv_weibo_close:
			finish();
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Umeng session tracking needs onResume and onPause to be called in pairs.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// A dialog still showing when the activity is destroyed would leak its window, so it is
		// dismissed here.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		// The isRecycled check avoids recycling twice. Clearing the field afterwards keeps the
		// recycled bitmap from being used.
		if (shareBitmap != null && !shareBitmap.isRecycled()) {
			shareBitmap.recycle();
		}
		shareBitmap = null;
	}
}
