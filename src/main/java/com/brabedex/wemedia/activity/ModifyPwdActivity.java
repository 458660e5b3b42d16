/*
 * Runs the change-password screen. onCreate sets up the title area, inflates the layout and calls
 * initViews, which binds both password fields, their clear buttons, a visibility toggle, back and
 * save to listener objects given this activity. The same loading popup as the sign-in screen is
 * prepared here, and results are posted to handler. savePassword drops any stored password key
 * from the account preferences.
 */
package com.brabedex.wemedia.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.compat.actionbar.ActionBarHelper;
import com.brabedex.common.util.Logger;
import com.brabedex.wemedia.BaseActivity;
import com.brabedex.wemedia.R;
import com.umeng.analytics.MobclickAgent;

public class ModifyPwdActivity extends BaseActivity {
	private ImageView backButton;
	private TextView saveButton;
	EditText oldPasswordInput;
	ImageView clearOldPasswordButton;
	EditText newPasswordInput;
	ImageView clearNewPasswordButton;
	private RelativeLayout confirmLayout;
	ImageView visibilityButton;
	Animation popupAnimation;
	PopupWindow popupWindow;
	private View popupView;
	ImageView popupImage;
	TextView popupText;
	Handler handler = new ModifyPwdHandler(this);

	void savePassword(String password) {
		// Loads the account preferences lazily when BaseActivity has not provided them; commit
		// writes synchronously, so the key is gone when this returns.
		if (accountPrefs == null) {
			accountPrefs = this.getSharedPreferences("settings_account",
					MODE_PRIVATE);
		}
		if (accountPrefs != null) {
			SharedPreferences.Editor editor = accountPrefs.edit();
			// The password is not kept on the device; a copy an earlier version saved goes.
			editor.remove("password");
			editor.commit();
		}
	}

	/**
	 * Must run after setContentView, because every view is looked up in the inflated modify_pwd
	 * layout; the popup is set up last.
	 */
	private void initViews() {
		backButton = (ImageView) findViewById(R.id.modify_pwd_back);
		backButton.setImageResource(R.drawable.left_normal);
		backButton.setOnClickListener(new ModifyPwdBackClickListener(this));
		saveButton = (TextView) findViewById(R.id.modify_pwd_save);
		saveButton.setText(R.string.modify_save_button);
		saveButton.setOnClickListener(new ModifyPwdSubmitListener(this));
		oldPasswordInput = (EditText) findViewById(R.id.old_password_input);
		// The old-password field takes NewPwdTextWatcher and ClearNewPwdClickListener, and the
		// new-password field takes ConfirmPwdTextWatcher and ClearConfirmPwdClickListener; keep
		// this pairing in mind when changing those classes.
		oldPasswordInput.addTextChangedListener(new NewPwdTextWatcher(
				this));
		clearOldPasswordButton = (ImageView) findViewById(R.id.modify_old_pwd_clear);
		clearOldPasswordButton.setOnClickListener(new ClearNewPwdClickListener(
				this));
		newPasswordInput = (EditText) findViewById(R.id.new_password_input);
		newPasswordInput.addTextChangedListener(new ConfirmPwdTextWatcher(this));
		clearNewPasswordButton = (ImageView) findViewById(R.id.modify_new_pwd_clear);
		clearNewPasswordButton
				.setOnClickListener(new ClearConfirmPwdClickListener(this));
		visibilityButton = (ImageView) findViewById(R.id.modify_pwd_visiable_button);
		confirmLayout = (RelativeLayout) findViewById(R.id.modify_pwd_confirm_button);
		// The toggle listens on the enclosing confirm layout, so a tap anywhere in that row
		// counts; visibilityButton is only looked up here.
		confirmLayout
				.setOnClickListener(new TogglePwdVisibilityClickListener(this));
		initPopupWindow();
	}

	/**
	 * Builds the loading popup without showing it: linear interpolation gives the loading
	 * animation a steady speed, and with focus and outside touches off the popup takes no input
	 * itself.
	 */
	private void initPopupWindow() {
		popupAnimation = AnimationUtils.loadAnimation(this,
				R.anim.loading_animation);
		LinearInterpolator li = new LinearInterpolator();
		popupAnimation.setInterpolator(li);
		popupWindow = new PopupWindow(getApplicationContext());
		LayoutInflater inflate = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		popupView = inflate.inflate(R.layout.login_loading_prompt, null);
		popupImage = (ImageView) popupView.findViewById(R.id.prompt_image);
		popupText = (TextView) popupView.findViewById(R.id.prompt_text);
		popupWindow.setContentView(popupView);
		popupWindow.setWidth(LayoutParams.WRAP_CONTENT);
		popupWindow.setHeight(LayoutParams.WRAP_CONTENT);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(false);
		popupWindow.setFocusable(false);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// On API 11 and up with a supported helper, the action bar is cleared and configured;
		// otherwise the title feature is dropped, which has to happen before setContentView.
		if ( android.os.Build.VERSION.SDK_INT > 10
				&&  ActionBarHelper.isSupported() ) {
			getActionBar().setDisplayOptions(0);
			ActionBarHelper.configure(getActionBar(), true);
		} else {
			Logger.logDebug("onCreate", "no here");
			getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		}

		setContentView(R.layout.modify_pwd);

		initViews();
	}

	/**
	 * @see com.umeng.analytics.MobclickAgent.onPause
	 */
	@Override
	public void onPause() {
		super.onPause();
		// Each lifecycle call reports to MobclickAgent after the superclass call, keeping the
		// analytics pause and resume paired.
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
