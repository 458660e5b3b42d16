/*
 * Password-recovery entry screen. The account field is prefilled from the stored "historyUser"
 * setting, and the clear and next buttons hand their work to listener classes that receive this
 * activity. showTip shows a centred popup with a shake animation and posts a delayed message to
 * FindPwdDismissHandler. While the popup is showing, key and touch events are swallowed. Pause and
 * resume are reported to MobclickAgent.
 */
package com.brabedex.wemedia.personalCenter.views;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.compat.actionbar.ActionBarHelper;
import com.brabedex.wemedia.BaseActivity;
import com.brabedex.wemedia.R;
import com.umeng.analytics.MobclickAgent;

@SuppressLint("NewApi") @TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class PersonalFindPwdActivity extends BaseActivity {
	EditText accountEdit;
	ImageView clearButton;
	private Button nextButton;
	String emptyText = "";
	String savedUser;
	/**
	 * Receives the message that showTip posts with a 2000 ms delay.
	 */
	Handler handler = new FindPwdDismissHandler(this);
	PopupWindow tipPopup;
	View popupView;
	ImageView popupIcon;
	TextView popupText;
	Animation shakeAnimation;
	/**
	 * Must run before showTip, which does nothing while tipPopup is null. It builds the popup on
	 * the application context and makes it non-focusable and not outside-touchable, with a linear
	 * interpolator on the shake animation.
	 */
	private void initPopup() {
		shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake_n_stable);
		LinearInterpolator lin = new LinearInterpolator();
		shakeAnimation.setInterpolator(lin);
		tipPopup = new PopupWindow(getApplicationContext());
		popupView = ((LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.login_tip_popup, null);
		popupIcon = (ImageView) popupView.findViewById(R.id.tip_popup_icon);
		popupText = (TextView) popupView.findViewById(R.id.tip_popup_text);
		tipPopup.setContentView(popupView);
		tipPopup.setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
		tipPopup.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
		tipPopup.setBackgroundDrawable(new BitmapDrawable());
		tipPopup.setOutsideTouchable(false);
		tipPopup.setFocusable(false);
	}
	/**
	 * Shows text in the centred tip popup with the shake animation; FindPwdDismissHandler closes it
	 * two seconds later.
	 */
	void showTip(String text) {
		// Tips asked for before initPopup are dropped silently.
		if (tipPopup != null) {
			popupText.setText(text);
			tipPopup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
			if (shakeAnimation != null)
				popupView.startAnimation(shakeAnimation);
			handler.sendEmptyMessageDelayed(0, 2000L);
		}
	}
	void showTipRes(int resId) {
		showTip(getString(resId));
	}
	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Above API 10, and only when ActionBarHelper reports support, the action bar's display
		// options are cleared and it is configured. Otherwise the title feature is removed, which
		// must happen before setContentView.
		if(Build.VERSION.SDK_INT > 10 && ActionBarHelper.isSupported()){
			getActionBar().setDisplayOptions(0);
			ActionBarHelper.configure(getActionBar(), true);
		}else{
			getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		}
		setContentView(R.layout.personal_find_pwd);
		accountEdit = (EditText) findViewById(R.id.find_pwd_account_edit);
		accountEdit.addTextChangedListener(new FindPwdInputWatcher(this));
		clearButton = (ImageView) findViewById(R.id.find_pwd_clear_button);
		clearButton.setOnClickListener(new FindPwdClearListener(this));
		nextButton = (Button) findViewById(R.id.find_pwd_next_button);
		nextButton.setOnClickListener(new FindPwdSubmitListener(this));
		// settingsPrefs may be null, in which case the field stays empty. Otherwise the cursor
		// goes to the end; for example, a stored "abc" gives selection 3.
		if(settingsPrefs != null){
			String historyUser = settingsPrefs.getString("historyUser","");
			accountEdit.setText(historyUser);
			accountEdit.setSelection(historyUser.length());
		}
		initPopup();
	}
	@Override public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	public void back(View view) {
		onBackPressed();
	}
	@Override public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	@Override public boolean onKeyDown(int keyCode, KeyEvent event) {
		// While a tip is showing, every key is consumed, including Back.
		if(tipPopup != null && tipPopup.isShowing())return true;
		return super.onKeyDown(keyCode, event);
	}
	@Override public boolean dispatchTouchEvent(MotionEvent ev) {
		// Touches are swallowed while a tip is showing, so the screen can't be used until the
		// handler closes the popup.
		if(tipPopup != null && tipPopup.isShowing())return true;
		return super.dispatchTouchEvent(ev);
	}
}
