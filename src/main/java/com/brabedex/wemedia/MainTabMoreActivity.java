/*
 * Creates the sign-in clients and the shared messageHandler in onCreate, builds the views and the
 * avatar popup, and redraws the account state on every onResume through refreshUserInfo. Changing
 * the avatar runs as a chain of results. The popup starts the camera (request 0) or the gallery
 * (request 1), and onActivityResult sends either image to cropAvatar. The crop result (request 2)
 * goes to saveAvatar, which writes a file and uploads it on a worker thread. A finished sign-in
 * and the unread counts come back through messageHandler.
 */
package com.brabedex.wemedia;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.brabedex.auth.QqLoginHelper;
import com.brabedex.common.util.CacheFileUtil;
import com.brabedex.common.util.ImageLoader;
import com.brabedex.common.util.StringUtils;
import com.brabedex.wemedia.activity.NotificationActivity;
import com.brabedex.wemedia.activity.PrivateLetterActivity;
import com.brabedex.wemedia.activity.UserCareMediasActivity;
import com.brabedex.wemedia.activity.UserCollectArticlesActivity;
import com.brabedex.wemedia.activity.UserOwnCommentsActivity;
import com.brabedex.wemedia.adapter.StepIndicatorAdapter;
import com.brabedex.wemedia.loader.AccountHolder;
import com.brabedex.wemedia.loader.StoragePaths;
import com.tencent.tauth.Tencent;
import com.umeng.analytics.MobclickAgent;
import com.weibo.sdk.android.Weibo;

import java.io.File;

/**
 * The old "me" tab. Signed out it offers the three ways to sign in; signed in it shows the avatar
 * (tap it to take or pick a new one, which is cropped and uploaded), the user's counts and their
 * list pages. It also holds the message rows with their unread badges and the push switch.
 */
public class MainTabMoreActivity extends BaseActivity implements
		View.OnClickListener {
	ImageView avatarImage;
	private TextView nameText;
	GridView mediaGrid;
	private GridView loginGrid;
	PopupWindow popupWindow;
	TextView letterCountText;
	TextView noticeCountText;
	int letterCount;
	int noticeCount;
	/**
	 * What 1 (a sign-in finished) reloads the account views, what 2 shows the unread counts.
	 */
	Handler messageHandler = new MoreTabHandler(this);
	Weibo weiboAuth;
	Tencent tencentAuth;
	QqLoginHelper shareHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_tab_more);
		// The sign-in clients and shareHelper are created before initViews, so any listener wired
		// there finds them already set.
		weiboAuth = Weibo.getInstance("YOUR_WEIBO_APP_KEY", "http://www.redirect.example");
		tencentAuth = Tencent.createInstance("YOUR_QQ_APP_ID", this);
		shareHelper = new QqLoginHelper(this, messageHandler);
		// initViews must run before initPopupWindow and before onResume, because refreshUserInfo
		// uses nameText, avatarImage and both grids.
		initViews();
		initPopupWindow();
	}

	private void initViews() {
		avatarImage = (ImageView) findViewById(R.id.iv_main_tab_more_avatar);
		avatarImage.setOnClickListener(new PopupShowClickListener(this));
		nameText = (TextView) findViewById(R.id.tv_main_tab_more_name);
		mediaGrid = (GridView) findViewById(R.id.gv_main_tab_more_personal_space);
		mediaGrid.setOnItemClickListener(new MoreItemClickListener(this));
		loginGrid = (GridView) findViewById(R.id.gv_main_tab_more_login_space);
		loginGrid.setAdapter(new StepIndicatorAdapter(this));
		loginGrid.setOnItemClickListener(new LoginOptionClickListener(this));
		findViewById(R.id.rl_more_notification).setOnClickListener(this);
		findViewById(R.id.rl_more_letter).setOnClickListener(this);
		noticeCountText = (TextView) findViewById(R.id.tv_notifiy_count);
		letterCountText = (TextView) findViewById(R.id.tv_letter_count);
		ToggleButton pushToggle = (ToggleButton) findViewById(R.id.tb_close_push);
		// Push counts as on while no value has been stored.
		pushToggle.setChecked(pushPrefs.getBoolean("pushstatus", true));
		pushToggle.setOnCheckedChangeListener(new PushStatusListener(this));
	}

	/**
	 * The avatar source picker, shown at the bottom by PopupShowClickListener.
	 */
	private void initPopupWindow() {
		View view = LayoutInflater.from(this).inflate(R.layout.item_popupwindows, null);
		popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT, true);
		// A background drawable is set because PopupWindow needs one for outside touches and the
		// back key to dismiss it; colour 0 keeps it transparent.
		popupWindow.setBackgroundDrawable(new ColorDrawable(0));
		popupWindow.setOutsideTouchable(true);
		view.findViewById(R.id.item_popupwindows_camera).setOnClickListener(
				new CameraClickListener(this));
		view.findViewById(R.id.item_popupwindows_Photo).setOnClickListener(
				new GalleryClickListener(this));
		view.findViewById(R.id.item_popupwindows_cancel).setOnClickListener(
				new MoreDismissClickListener(this));
	}

	/**
	 * Shows the signed-in account (name, avatar, counts) or the sign-in choices.
	 */
	void refreshUserInfo() {
		// Exactly one of mediaGrid and loginGrid is left visible, depending on this check.
		if (AccountHolder.isVerified()) {
			nameText.setText(AccountHolder.getNickname());
			String avatar = AccountHolder.getAvatar();
			// A blank avatar leaves whatever image the view already shows.
			if (!StringUtils.isBlank(avatar)) {
				// A cached avatar comes back at once; otherwise AvatarLoadCallback sets it later.
				Drawable d = new ImageLoader().requestDrawable(avatar,
						new AvatarLoadCallback(this), avatarImage.getWidth(),
						avatarImage.getHeight());
				if (d != null) {
					avatarImage.setImageDrawable(d);
				}
			}
			loginGrid.setVisibility(View.GONE);
			mediaGrid.setVisibility(View.VISIBLE);
			// Counts are reloaded on every signed-in refresh, so each onResume starts one
			// LoadCountsTask.
			new LoadCountsTask(this).execute();
		} else {
			nameText.setText(R.string.more_not_login);
			// The signed-out state resets the avatar to the default icon and shows the sign-in
			// grid in place of the list grid.
			avatarImage.setImageResource(R.drawable.default_user_icon);
			mediaGrid.setVisibility(View.GONE);
			loginGrid.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Positions follow the count grid: 0 collected articles, 1 subscribed media, 2 own comments;
	 * 3 is the system messages row.
	 */
	void openListPage(int position) {
		Intent intent = new Intent();
		switch (position) {
		case 0:
			intent.setClass(this, UserCollectArticlesActivity.class);
			break;
		case 1:
			intent.setClass(this, UserCareMediasActivity.class);
			break;
		case 2:
			intent.setClass(this, UserOwnCommentsActivity.class);
			break;
		case 3:
			intent.setClass(this, NotificationActivity.class);
			break;
		// Any other position starts nothing.
		default:
			return;
		}
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_more_notification:
			openListPage(3);
			break;
		case R.id.rl_more_letter:
			// Private letters need an account, so a signed-out tap goes to launchLogin; the
			// notification row opens without one.
			if (!AccountHolder.isVerified()) {
				launchLogin();
			} else {
				startActivity(new Intent(this, PrivateLetterActivity.class));
			}
			break;
		}
	}

	/**
	 * Square crop of the photo, returned as a bitmap (request 2).
	 */
	private void cropAvatar(Uri uri) {
		// The crop is fixed at 1:1 and scaled to 150 by 150 pixels; return-data makes the result
		// come back as a bitmap in the intent extras, which saveAvatar reads under "data".
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 150);
		intent.putExtra("outputY", 150);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 2);
	}

	/**
	 * Shows the cropped avatar, writes it to a file and uploads that file off the UI thread.
	 */
	private void saveAvatar(Intent data) {
		Bundle extras = data.getExtras();
		if (extras == null) {
			return;
		}
		// Missing extras or a missing bitmap end quietly and leave the current avatar in place.
		Bitmap bitmap = (Bitmap) extras.getParcelable("data");
		if (bitmap == null) {
			return;
		}
		// The new image shows at once, before the upload has finished.
		avatarImage.setImageBitmap(bitmap);
		File file = new File(StoragePaths.tmpDir + "avatar.png");
		CacheFileUtil.saveBitmap(bitmap, "png", file);
		// saveBitmap runs on the UI thread before the upload thread starts, so the upload begins
		// only after the write call has returned; each save starts a new thread.
		new Thread(new FileWriteRunnable(this, file)).start();
	}

	/**
	 * Request 0 is the camera (it wrote StoragePaths.photoFile), 1 the gallery, 2 the crop.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed results skip the switch entirely, so a cancelled crop keeps the old
		// avatar.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 0:
				// The camera result comes from the known photo file rather than from data, which
				// is why this case has no null check.
				cropAvatar(Uri.fromFile(new File(StoragePaths.photoFile)));
				break;
			case 1:
				if (data != null) {
					cropAvatar(data.getData());
				}
				break;
			case 2:
				if (data != null) {
					saveAvatar(data);
				}
				break;
			}
		}
		// super runs for every result, including request codes not handled here.
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		refreshUserInfo();
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onDestroy() {
		// The popup is dismissed first, so it is not left attached to a window that is being
		// destroyed.
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
		super.onDestroy();
	}
}
