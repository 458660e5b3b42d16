/*
 * Shared base for the app's screens: onCreate opens six private preference files and prepares a
 * linearly interpolated loading animation, and onResume and onSaveInstanceState both write the
 * verified account's id lists to the local database through persistSettings. initTitleBar and
 * initLoading look views up by id, so a subclass must call them after its own setContentView.
 * showLoading reads loadingText and so needs initLoading to have run first. The other helpers
 * build alert dialogs, refresh-time tags and the login intent for subclasses.
 */
package com.brabedex.wemedia;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brabedex.json.WeMediaDbHelper;
import com.brabedex.wemedia.activity.LogInActivity;
import com.brabedex.wemedia.loader.AccountHolder;

public class BaseActivity extends Activity {
	protected SharedPreferences locationPrefs;

	protected TextView loadingText;

	protected RelativeLayout loadingLayout;
	protected SharedPreferences refreshPrefs;
	public RelativeLayout headerLayout;
	public ImageView headerIcon;
	public TextView headerTitle;
	protected SharedPreferences settingsPrefs;
	public SharedPreferences pushPrefs;
	public SharedPreferences accountPrefs;
	protected SharedPreferences splashPrefs;
	public Animation loadingAnimation;
	/**
	 * Starts false in onCreate; while it stays false, each showLoading call launches a new
	 * SplashDelayTask.
	 */
	protected boolean dataLoaded;
	AlertDialog dialog;
	private ImageView dialogClose;
	private TextView dialogMessage;

	public Activity getActivity() {
		return this;
	}

	/**
	 * Builds a dialog from R.layout.activity_alert_dialog; setContentView comes after show() so
	 * the custom layout goes into the live dialog window, and the close icon and message are then
	 * looked up inside that layout. Each call replaces the dialog field, so only the latest dialog
	 * stays referenced here.
	 */
	public void showDialog(String message) {
		dialog = new AlertDialog.Builder(this).create();
		dialog.show();
		dialog.setContentView(R.layout.activity_alert_dialog);
		dialogClose = (ImageView) dialog.findViewById(R.id.dialog_close_icon);
		dialogClose.setOnClickListener(new DialogDismissClickListener(this));
		dialogMessage = (TextView) dialog.findViewById(R.id.dialog_alert_text);
		dialogMessage.setText(message);
	}

	/**
	 * Returns true only when the activity is not finishing and a popup was passed in.
	 */
	public boolean canShowPopup(PopupWindow popup) {
		if (this != null && !isFinishing())
			if (popup != null) {
				return true;
			}
		return false;
	}

	protected void initTitleBar() {
		headerLayout = ((RelativeLayout) findViewById(R.id.header_layout));
		headerIcon = ((ImageView) findViewById(R.id.header_icon));
		headerTitle = ((TextView) findViewById(R.id.header_text));
		headerTitle.setText(R.string.common_netError);
	}

	public void showMessageRes(int paramInt) {
		showDialog(getString(paramInt));
	}

	protected void initLoading() {
		loadingLayout = ((RelativeLayout) findViewById(R.id.loading_layout));
		loadingText = ((TextView) findViewById(R.id.loading_text));
	}

	/**
	 * Visibility 0 is View.VISIBLE; the layout is made visible only if it exists and is not
	 * already visible, and the text comes from the given string resource id.
	 */
	public void showLoading(int paramInt) {
		if ((this.loadingLayout != null)
				&& (this.loadingLayout.getVisibility() != 0))
			this.loadingLayout.setVisibility(0);
		this.loadingText.setText(getString(paramInt));
		if (!this.dataLoaded) {
			new SplashDelayTask(this)
					.execute(new Void[0]);
		}
	}

	/**
	 * Joins the local class name and the number with an underscore, so 12 gives the local class
	 * name followed by "_12".
	 */
	public String buildTag(int paramInt) {
		return new StringBuilder(String.valueOf(getLocalClassName())).append(
				"_").append(paramInt).toString();
	}

	public void launchLogin() {
		Intent localIntent = new Intent();
		localIntent.setClass(getActivity(), LogInActivity.class);
		startActivity(localIntent);
	}

	/**
	 * Runs only for a verified account: the three id lists held by AccountHolder are saved under
	 * the current account id, then the helper is closed.
	 */
	protected void persistSettings() {
		if (AccountHolder.isVerified()) {
			WeMediaDbHelper localWeMediaDbHelper = new WeMediaDbHelper(
					getActivity());
			localWeMediaDbHelper.saveCareMedia(AccountHolder.getBlockedIds(),
					AccountHolder.getAccountId());
			localWeMediaDbHelper.saveCollectArticles(
					AccountHolder.getFollowedIds(), AccountHolder.getAccountId());
			localWeMediaDbHelper.saveLikeCommentHistory(
					AccountHolder.getFavoriteIds(), AccountHolder.getAccountId());
			localWeMediaDbHelper.close();
		}
	}

	protected void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		// Mode 0 is Context.MODE_PRIVATE for every preference file opened here.
		this.settingsPrefs = getSharedPreferences("settings", 0);
		this.accountPrefs = getSharedPreferences("settings_account", 0);
		this.splashPrefs = getSharedPreferences("settings_splash", 0);
		this.refreshPrefs = getSharedPreferences("settings_refresh_time", 0);
		this.pushPrefs = getSharedPreferences("push", 0);
		this.locationPrefs = getSharedPreferences("location", 0);
		this.loadingAnimation = AnimationUtils.loadAnimation(this,
				R.anim.refresh_loading);
		LinearInterpolator localLinearInterpolator = new LinearInterpolator();
		this.loadingAnimation.setInterpolator(localLinearInterpolator);
		this.dataLoaded = false;
	}

	public void onDestroy() {
		super.onDestroy();
	}

	protected void onRestoreInstanceState(Bundle paramBundle) {
		super.onRestoreInstanceState(paramBundle);
	}

	public void onResume() {
		super.onResume();
		persistSettings();
	}

	protected void onSaveInstanceState(Bundle paramBundle) {
		super.onSaveInstanceState(paramBundle);
		persistSettings();
	}
}
