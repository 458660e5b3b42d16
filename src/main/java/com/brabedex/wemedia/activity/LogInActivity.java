/*
 * Runs the sign-in screen. It builds the form, prefills the account field from the last saved user
 * name, and offers QQ and Weibo sign-in beside the password form, with links to registration and
 * password recovery. The text watchers, clear buttons, login button and forgot-password link each
 * get their own listener object, given this activity. The back button, register link and the two
 * third-party rows go through onClick here, and both third-party flows report to loginHandler.
 * While the loading popup is showing, touches and key presses are swallowed, so the form cannot be
 * changed or left mid-request.
 */
package com.brabedex.wemedia.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.compat.actionbar.ActionBarHelper;
import com.brabedex.auth.QqLoginHelper;
import com.brabedex.auth.WeiboLoginListener;
import com.brabedex.auth.WeiboSessionStore;
import com.brabedex.wemedia.BaseActivity;
import com.brabedex.wemedia.R;
import com.brabedex.wemedia.loader.AccountHolder;
import com.brabedex.wemedia.personalCenter.views.PersonalCenterEmailRegisterActivity;
import com.tencent.tauth.Tencent;
import com.umeng.analytics.MobclickAgent;
import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.Weibo;

public class LogInActivity extends BaseActivity implements View.OnClickListener {
	private Button loginButton;
	private ImageView backButton;
	private RelativeLayout weiboLoginLayout;
	private RelativeLayout tencentLoginLayout;
	private TextView registerButton;
	private TextView forgetPasswordText;
	private View popupView;
	ImageView popupImage;
	TextView popupText;
	PopupWindow loadingPopup;
	EditText accountInput;
	EditText passwordInput;
	ImageView clearAccountButton;
	ImageView clearPasswordButton;
	String userName;
	String password;
	boolean loginPending;
	Animation popupAnimation;
	private final String tag = "LogInActivity";
	Handler handler = new LoginHandler(this);
	/**
	 * handler is a LoginHandler, while loginHandler is shared by the QQ helper and the Weibo
	 * listener, so one handler finishes either third-party sign-in.
	 */
	private Handler loginHandler = new LoginFinishHandler(this);
	
	/**
	 * Only status 0 produces a message, the system-error string; any other value is ignored,
	 * including the -515 that onActivityResult uses when the extra is absent.
	 */
	private void handleStatus(int status) {
		switch (status) {

		case 0:
			showMessageRes(R.string.system_error);
			break;
		}
	}
	
	private Tencent tencent;
	private QqLoginHelper loginHelper;
	private Oauth2AccessToken ssoHelper;
	private Weibo weibo;
	
	@Override
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Above API 10 with a supported helper, the action bar is kept but its display options are
		// cleared to 0 before it is configured; otherwise the title bar is removed, a request that
		// has to come before setContentView.
		if ( android.os.Build.VERSION.SDK_INT > 10
				&&  ActionBarHelper.isSupported() ) {
						getActionBar().setDisplayOptions(0);
			ActionBarHelper.configure(getActionBar(), true);
		} else {
			getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		}
		setContentView(R.layout.log_in);
		loginPending = false;
		backButton = (ImageView)findViewById(R.id.log_in_back);
		backButton.setOnClickListener(this);
		registerButton = (TextView)findViewById(R.id.log_in_register);
		registerButton.setOnClickListener(this);
		clearAccountButton = (ImageView)findViewById(R.id.login_account_clear);
		clearPasswordButton = (ImageView)findViewById(R.id.login_password_clear);
		accountInput = (EditText) findViewById(R.id.login_account);
		accountInput.addTextChangedListener(new LoginAccountWatcher(this));
		// With no settings preferences the account field stays empty; otherwise the last saved
		// user (empty by default) is filled in and the cursor goes after its last character, e.g.
		// a five-letter name gives selection 5.
		if(settingsPrefs != null){
			final String history = settingsPrefs.getString("historyUser", "");
			accountInput.setText(history);
			accountInput.setSelection(history.length());
		}
		passwordInput = (EditText) findViewById(R.id.login_password);
		passwordInput.addTextChangedListener(new LoginPasswordWatcher(this));
		clearAccountButton.setOnClickListener(new ClearAccountClickListener(this));
		clearPasswordButton.setOnClickListener(new ClearPasswordClickListener(
				this));
		loginButton = (Button) findViewById(R.id.login);
		loginButton.setOnClickListener(new LoginClickListener(this));
		forgetPasswordText = (TextView) findViewById(R.id.forget_password_text);
		forgetPasswordText
				.setOnClickListener(new ForgotPasswordClickListener(this));
		weiboLoginLayout = (RelativeLayout) findViewById(R.id.login_weibo_layout);
		weiboLoginLayout.setOnClickListener(this);
		tencentLoginLayout = (RelativeLayout) findViewById(R.id.login_qq_layout);
		tencentLoginLayout.setOnClickListener(this);
        initPopupWindow();
        initSdks();
	}
	
	/**
	 * Creates the QQ client and a helper whose listener posts to loginHandler, loads any stored
	 * Weibo access token and gets the Weibo instance with its key and redirect address; onClick
	 * uses tencent, loginHelper and weibo, so this has to run in onCreate.
	 */
	private void initSdks() {
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
        loginHelper = new QqLoginHelper(this, loginHandler);
        ssoHelper = WeiboSessionStore.loadAccessToken(this);
        weibo = Weibo.getInstance("YOUR_WEIBO_APP_KEY", "http://www.redirect.example");
	}
    
    /**
     * Prepares the loading popup but does not show it: the linear interpolator keeps the
     * animation's speed even, and with focus and outside touches off the popup takes no input
     * itself, leaving dispatchTouchEvent and onKeyDown to block the screen.
     */
    private void initPopupWindow() {
		popupAnimation = AnimationUtils.loadAnimation(this,
				R.anim.loading_animation);
		LinearInterpolator li = new LinearInterpolator();
		popupAnimation.setInterpolator(li);
		loadingPopup = new PopupWindow(getApplicationContext());
		LayoutInflater inflate = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		popupView = inflate.inflate(R.layout.login_loading_prompt, null);
		popupImage = (ImageView) popupView.findViewById(R.id.prompt_image);
		popupText = (TextView) popupView.findViewById(R.id.prompt_text);
		loadingPopup.setContentView(popupView);
		loadingPopup.setWidth(LayoutParams.WRAP_CONTENT);
		loadingPopup.setHeight(LayoutParams.WRAP_CONTENT);
		loadingPopup.setBackgroundDrawable(new BitmapDrawable());
		loadingPopup.setOutsideTouchable(false);
		loadingPopup.setFocusable(false);
	}
    
	   /**
     * 保存账号信息
     */
    final void saveAccount() {
        // Preferences are loaded lazily when BaseActivity has not set them; userName and
        // AccountHolder must already hold the signed-in account, since their current values are
        // written as they are.
        if (accountPrefs == null) {
            accountPrefs = this.getSharedPreferences("settings_account", MODE_PRIVATE);
        }
        if (accountPrefs != null) {
            SharedPreferences.Editor ed = accountPrefs.edit();
            ed.putBoolean("verified", true);
            ed.putInt("uid", AccountHolder.getAccountId());
            ed.putString("user", this.userName);
            // The password is not kept on the device; a copy an earlier version saved goes.
            ed.remove("password");
            ed.putString("nickname", AccountHolder.getNickname());
            ed.putString("avatar", AccountHolder.getAvatar());
            ed.commit();
            // The account data is committed before the history name is written, and that name is
            // what onCreate later puts in the account field.
            if (settingsPrefs == null) {
                settingsPrefs = this.getSharedPreferences("settings", MODE_PRIVATE);
            }
            if (settingsPrefs != null) {
                SharedPreferences.Editor setting = settingsPrefs.edit();
                setting.putString("historyUser", this.userName);
                setting.commit();
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning true consumes every touch while the loading popup is up, so nothing beneath it
        // reacts.
        if (loadingPopup != null && loadingPopup.isShowing()) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The same guard for keys, back included, so the screen cannot be closed while the popup
		// shows.
		if (loadingPopup != null && loadingPopup.isShowing()) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * @see android.app.Activity#onActivityResult(int, int, android.content.Intent)
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled result returns before super.onActivityResult, so the superclass never sees
		// it.
		if (resultCode == RESULT_CANCELED)
			return;

		switch (requestCode) {
		case 0:
			if (data != null) {
				// Request code 0 carries a status extra; -515 is the default when it is missing
				// and, not being 0, shows nothing.
				int status = data.getIntExtra("status", -515);
				handleStatus(status);
			}
			break;

		case 1:
			// Code 1 is the registration screen started from onClick; any result that is not a
			// cancel closes this screen as well.
			this.finish();
			break;
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
			case R.id.log_in_back:
				finish();
				break;
			case R.id.log_in_register:
				Intent intent = new Intent();
				intent.setClass(LogInActivity.this, PersonalCenterEmailRegisterActivity.class);
				startActivityForResult(intent, 1);
				break;
			case R.id.login_qq_layout:
				// Both branches ask for the same scope list; a session that is still valid is
				// logged out first, so the user always goes through QQ authorization again.
				if (!tencent.isSessionValid()) {
                    tencent.login(this,"get_user_info,get_simple_userinfo,get_user_profile,get_app_friends,add_share,add_topic,list_album,upload_pic,add_album,set_user_face,get_vip_info,get_vip_rich_info,get_intimate_friends_weibo,match_nick_tips_weibo", loginHelper.getListener());
                } else {
                    tencent.logout(this);
                    tencent.login(this,"get_user_info,get_simple_userinfo,get_user_profile,get_app_friends,add_share,add_topic,list_album,upload_pic,add_album,set_user_face,get_vip_info,get_vip_rich_info,get_intimate_friends_weibo,match_nick_tips_weibo", loginHelper.getListener());
                }
				break;
			case R.id.login_weibo_layout:
				// A new listener is made on each tap, bound to loginHandler, to receive the Weibo
				// authorization result.
				weibo.authorize(this, new WeiboLoginListener(this,loginHandler));
				break;
		}
	}
	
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
