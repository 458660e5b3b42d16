/*
 * A settings screen made of a list of settings items, a grid menu popup, and a loading popup shown
 * while a cache-clearing task runs. onCreate chooses the action-bar or no-title window, inflates
 * the layout, and then initViews builds the list, the loading popup and, last, the menu popup.
 * Click listeners are constructed with this activity; the package-private helpers start other
 * screens, an email composer or a share chooser, and showLoadingPopup shows the spinner and starts
 * SettingsCacheTask. onPause and onResume report session state to the Umeng analytics agent.
 */
package com.brabedex.wemedia.activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.compat.actionbar.ActionBarHelper;
import com.brabedex.common.util.DimenUtil;
import com.brabedex.common.util.Logger;
import com.brabedex.common.util.ScreenInfo;
import com.brabedex.wemedia.BaseActivity;
import com.brabedex.wemedia.R;
import com.brabedex.wemedia.adapter.GridIconAdapter;
import com.brabedex.wemedia.adapter.SettingsAdapter;
import com.umeng.analytics.MobclickAgent;

@SuppressLint("NewApi")
public class SettingsActivity extends BaseActivity {
	private TextView titleText;
	private ImageView menuButton;

	private Animation rotateAnimation;
	/**
	 * Built in initViews, so it is null before onCreate has run.
	 */
	PopupWindow loadingPopup;
	PopupWindow menuPopup;
	private View loadingView;
	ImageView loadingIcon;
	private TextView loadingText2;
	private ListView settingsList;
	private GridView menuGrid;
	private View menuView;
	public final int codeNone = 0;
	public final int codeOne = 1;
	public final int codeTwo = 2;
	public final int codeThree = 3;
	public final int codeFour = 4;
	public final int codeFive = 5;
	public final int codeSix = 6;
	/**
	 * Constructed with this activity.
	 */
	Handler handler = new SettingsHandler(this);

	/**
	 * The popup and spinner appear only if they were built. SettingsCacheTask starts either way.
	 */
	void showLoadingPopup(View view) {
		if (this.loadingPopup != null) {
			this.loadingPopup.showAtLocation(view, Gravity.CENTER, 0, 0);
			if (this.rotateAnimation != null)
				this.loadingIcon.startAnimation(this.rotateAnimation);
			this.loadingText2.setText(R.string.is_deleting_cache);
		}
		new SettingsCacheTask(this).execute(new Void[0]);
	}

	/**
	 * SENDTO with a bare mailto data URI. When no app accepts the intent, a toast is shown instead of letting
	 * the exception escape.
	 */
	final void sendEmail(String subject, String text) {
		try {
			Intent intent = new Intent("android.intent.action.SENDTO");
			// A mailto URI with no address leaves the recipient for the user to fill in, while the
			// subject and body are pre-filled.
			intent.setData(Uri.parse("mailto:"));
			intent.putExtra("android.intent.extra.SUBJECT", subject);
			intent.putExtra("android.intent.extra.TEXT", text);
			startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(
					getActivity(),
					getString(R.string.no_email_soft),
					Toast.LENGTH_LONG).show();
		}
	}

	private void initViews() {
		this.menuButton = (ImageView) findViewById(R.id.settings_menu_button);
		this.menuButton.setOnClickListener(new SettingsBackClickListener(this));
		this.titleText = (TextView) findViewById(R.id.settings_title_text);
		// A linear interpolator keeps the loading icon's rotation at constant speed instead of the
		// default easing.
		this.rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate);
		LinearInterpolator ip = new LinearInterpolator();
		this.rotateAnimation.setInterpolator(ip);
		this.loadingPopup = new PopupWindow(getApplicationContext());

		this.loadingView = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.include_loading, null);
		this.loadingIcon = (ImageView) this.loadingView.findViewById(R.id.loading_grey_icon);
		this.loadingText2 = (TextView) this.loadingView.findViewById(R.id.is_loading);
		this.loadingPopup.setContentView(this.loadingView);
		// A value of -2 is WRAP_CONTENT, so the popup sizes to the inflated loading layout.
		this.loadingPopup.setWidth(-2);
		this.loadingPopup.setHeight(-2);
		// Older platform versions only let a PopupWindow react to outside touches and the back key
		// when a background drawable is set.
		this.loadingPopup.setBackgroundDrawable(new BitmapDrawable());
		// Because it is neither outside-touchable nor focusable, the loading popup can't be
		// dismissed by the user and stays up until code dismisses it.
		this.loadingPopup.setOutsideTouchable(false);
		this.loadingPopup.setFocusable(false);

		this.settingsList = (ListView) findViewById(R.id.settings_list);
		SettingsAdapter settingsAdapter = new SettingsAdapter(getApplicationContext());
		this.settingsList.setAdapter(settingsAdapter);
		this.settingsList.setOnItemClickListener(new SettingsItemClickListener(this));
		// The menu popup is built after the loading popup, inside the same initViews call from
		// onCreate.
		initMenuPopup();
	}

	private void doNothing() {
	}

	final void gotoPersonalCenter() {
		Intent intent = new Intent();
		Logger.logDebug("gotoPersonalCenter",
				PersonalCenterActivity.class.getName());
		intent.setClass(getApplicationContext(),
				PersonalCenterActivity.class);
		startActivity(intent);
	}

	final void doNothingElse() {
	}

	final void sendFeedbackMail() {
		try {
			// The recipient sits in the URI and only the subject is pre-filled. A device with no
			// mail app gets a toast instead of a crash.
			Intent intent = new Intent("android.intent.action.SENDTO",
					Uri.parse("mailto:feedback@app.example"));
			intent.putExtra("android.intent.extra.SUBJECT",
					getString(R.string.feed_back));
			startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(
					getApplicationContext(),
					getString(R.string.no_email_soft),
					Toast.LENGTH_LONG).show();
		}
	}

	final void gotoAppRecommend() {
		Intent intent = new Intent();
		intent.setClass(getApplicationContext(),
				AppRecommendActivity.class);
		startActivity(intent);
	}

	final void shareApp() {
		Intent intent = new Intent("android.intent.action.SEND");
		intent.setType("text/plain");
		intent.putExtra("android.intent.extra.SUBJECT",
				getString(R.string.app_name));
		intent.putExtra("android.intent.extra.TEXT",
				getString(R.string.share_giuaguai_app));
		// 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK.
		intent.setFlags(268435456);
		// Wrapping the intent in a chooser shows the picker every time, instead of reusing a
		// default share target.
		startActivity(Intent.createChooser(intent,
				getString(R.string.share)));
	}

	final void gotoAboutUs() {
		Intent intent = new Intent();
		intent.setClass(this, AboutUsActivity.class);
		startActivity(intent);
	}

	private void initMenuPopup() {
		this.menuView = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.include_grid_menu, null);
		this.menuPopup = new PopupWindow(getApplicationContext());
		this.menuPopup.setContentView(this.menuView);
		this.menuGrid = ((GridView) this.menuView.findViewById(R.id.menu_gridview));
		GridIconAdapter gridIconAdapter = new GridIconAdapter(getApplicationContext());
		this.menuGrid.setAdapter(gridIconAdapter);
		this.menuGrid.setOnItemClickListener(new SettingsDialogItemClickListener(this));
		// The width is the adapted screen width minus 20 dp converted to pixels, leaving that much
		// margin in total around the grid.
		this.menuPopup.setWidth(ScreenInfo.getAdaptedWidth(getActivity())
				- DimenUtil.dpToPx(getApplicationContext(), 20.0D));
		this.menuPopup.setHeight(-2);
		this.menuPopup.setAnimationStyle(R.style.PopupAnimation);
		this.menuPopup.setBackgroundDrawable(new BitmapDrawable());
		// Unlike the loading popup, this one is focusable and closes on an outside touch.
		this.menuPopup.setOutsideTouchable(true);
		this.menuPopup.setFocusable(true);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Here the window feature is requested after super.onCreate but still before
		// setContentView.
		if (Build.VERSION.SDK_INT > 10 && ActionBarHelper.isSupported()) {
			getActionBar().setDisplayOptions(0);
			ActionBarHelper.configure(getActionBar(), true);
		} else {
			Logger.logDebug("onCreate", "no here");
			getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		}
		setContentView(R.layout.activity_settings);
		initViews();
		doNothing();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Paired with MobclickAgent.onResume in onResume so that the analytics agent can track the
		// session for this screen.
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
