/*
 * Collects an email address and password and submits them through AccountApi, either to register a
 * new account or, when the launching intent carries "isBind" true, to bind the email to the
 * current account. The activity is its own ResponseCallback, so the server result returns to
 * onResponse, which on status 0 updates the AccountManager singleton and finishes. onCreate must
 * call initPopup so that popupWindow exists, and while that popup is showing the touch and key
 * guards swallow all input. In register mode the result handed back is
 * PersonalCenterPhoneRegistActivity.emailRequestCode, which that caller checks so it can close as
 * well.
 */
package com.brabedex.wemedia.personalCenter.views;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.compat.actionbar.ActionBarHelper;
import com.brabedex.common.util.ConnectivityUtil;
import com.brabedex.common.util.EmailValidator;
import com.brabedex.common.util.Logger;
import com.brabedex.wemedia.BaseActivity;
import com.brabedex.wemedia.R;
import com.brabedex.wemedia.personalCenter.account.AccountApi;
import com.brabedex.wemedia.personalCenter.account.AccountManager;
import com.brabedex.wemedia.personalCenter.beans.PersonalBaseAccount;
import com.brabedex.wemedia.listener.ResponseCallback;
import com.brabedex.wemedia.util.CommonUtils;
import com.brabedex.wemedia.util.net.ApiResponse;
import com.brabedex.wemedia.util.UiUtils;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonalCenterEmailRegisterActivity extends BaseActivity implements
		ResponseCallback {
	EditText emailInput;
	EditText passwordInput;
	ImageView passwordToggle;
	private RelativeLayout passwordLayout;
	/**
	 * True only in bind mode when the current account already has a password; it is forwarded
	 * unchanged as the last argument of submitEmailRegister.
	 */
	private boolean hasPassword;
	/**
	 * Read from the "isBind" intent extra and defaulting to false; it selects between the bind and
	 * register branches in onCreate and onResponse.
	 */
	private boolean bindMode;
	private TextView titleView;
	/**
	 * Created in initPopup, so it is non-null once onCreate has run; dispatchTouchEvent and
	 * onKeyDown test isShowing on it.
	 */
	private PopupWindow popupWindow;
	private View popupView;
	private ImageView popupIcon;
	private TextView popupText;
	private Animation popupAnimation;
	ImageView clearEmailButton;
	ImageView clearPasswordButton;

	/**
	 * The popup is neither focusable nor outside-touchable, so it takes no input itself; blocking
	 * the screen is left to the dispatchTouchEvent and onKeyDown overrides.
	 */
	private void initPopup() {
		// 加载动画
		popupAnimation = AnimationUtils.loadAnimation(this,
				R.anim.register_loading_rotate);
		// A linear interpolator keeps the loading rotation at a constant speed instead of easing
		// in and out on every cycle.
		LinearInterpolator lin = new LinearInterpolator();
		popupAnimation.setInterpolator(lin);
		popupWindow = new PopupWindow(getApplicationContext());
		popupView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.popup_loading_panel, null);
		popupIcon = (ImageView) popupView.findViewById(R.id.iv_icon);
		popupText = (TextView) popupView.findViewById(R.id.tv_message);
		popupWindow.setContentView(popupView);
		popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(false);
		popupWindow.setFocusable(false);
	}

	@Override
	public void onResponse(int requestCode, ApiResponse response) {
		// Called before any branch, so the loading popup is cleared on success, on error status
		// and when a JSONException is thrown.
		UiUtils.dismissPopup();
		try {
			Toast toast;
			// Status 0 is the only success value; any other status falls through to the server
			// message branch.
			if (response.getStatus() == 0) {
				JSONObject jsonObject = (JSONObject) response.getData();
				String uid = CommonUtils.getJsonString(jsonObject, "uid");
				if (bindMode) {
					toast = Toast.makeText(PersonalCenterEmailRegisterActivity.this, "绑定成功",
							Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
					JSONObject json = new JSONObject();
					json.put("email", emailInput.getText().toString());
					json.put("uid", uid);
					// Bind type 3 is the same value that the register branch writes as the email
					// login type.
					AccountManager.getInstance().bindAccount(json, 3);
					// The typed password is stored only when the account has none; when
					// hasPassword was true, the field held the existing password and the stored
					// value is kept.
					if (AccountManager.getInstance().getBaseAccount()
							.getPassword() == null) {
						AccountManager.getInstance().getBaseAccount()
								.setPassword(passwordInput.getEditableText().toString());
					}
					finish();
				} else {
					toast = Toast.makeText(PersonalCenterEmailRegisterActivity.this, "注册成功",
							Toast.LENGTH_LONG);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
					PersonalBaseAccount account = new PersonalBaseAccount();
					// login_type 3 is written into the server JSON before setJson, so the saved
					// account already carries the email login type.
					jsonObject.put("login_type", 3);
					AccountManager.getInstance().setLoginType(3);
					account.setJson(jsonObject);// 载入数据
					// The account is saved first and then made current, and the email/uid pair is
					// bound with type 3 before the notifying flag is raised.
					AccountManager.getInstance().saveLoginAccount(account);
					AccountManager.getInstance().setBaseAccount(account);
					JSONObject registJson = new JSONObject();
					registJson.put("email",
							emailInput.getEditableText().toString().trim());
					registJson.put("uid", uid);
					AccountManager.getInstance().bindAccount(registJson, 3);
					AccountManager.getInstance().setNotifying(true);
					// Returns emailRequestCode (1) as the result code rather than RESULT_OK,
					// because PersonalCenterPhoneRegistActivity finishes itself only when it sees
					// that value.
					setResult(PersonalCenterPhoneRegistActivity.emailRequestCode,
							getIntent());
					finish();
				}

			} else {
				String msg = response.getUserMsg();
				// A null or empty server message shows nothing, and the screen stays open so the
				// user can retry.
				if (msg != null && !"".equals(msg)) {
					showDialog(msg);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * RESULT_CANCELED is never equal to emailRequestCode, so a caller that is waiting for that
	 * code stays open.
	 */
	public void back(View view) {
		setResult(Activity.RESULT_CANCELED);
		finish();
	}

	/**
	 * 它的返回结果表示是否消耗掉当前的事件
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// popwindow显示时拦截所有触摸事件
		if (popupWindow != null && popupWindow.isShowing()) {
			// Returning true consumes the event, so no view receives touches while the loading
			// popup is up.
			return true;
		}
		return super.dispatchTouchEvent(ev);
	}

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// On API levels above 10 with helper support, the action bar is configured. Otherwise the
		// title bar is removed, and that request has to come before setContentView because Android
		// rejects window features once content is set.
		if (android.os.Build.VERSION.SDK_INT > 10 && ActionBarHelper.isSupported()) {
			getActionBar().setDisplayOptions(0);
			ActionBarHelper.configure(getActionBar(),true);
		} else {
			Logger.logDebug("onCreate", "no here");
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		}
		setContentView(R.layout.activity_user_register);
		// Must be read before the bind-mode checks further down in onCreate.
		bindMode = getIntent().getBooleanExtra("isBind", false);
		clearEmailButton = (ImageView) findViewById(R.id.clear_edittext);
		clearPasswordButton = (ImageView) findViewById(R.id.clear_password);
		emailInput = (EditText) findViewById(R.id.email_input);
		emailInput.addTextChangedListener(new EmailRegisterAccountWatcher(this));
		passwordInput = (EditText) findViewById(R.id.et_email_password);
		passwordInput.addTextChangedListener(new EmailRegisterPasswordWatcher(this));
		clearEmailButton.setOnClickListener(new EmailRegisterClearAccountListener(this));
		clearPasswordButton.setOnClickListener(new EmailRegisterClearPasswordListener(this));
		passwordToggle = (ImageView) findViewById(R.id.btn_password_toggle);
		Logger.logDebug("UserRegisterActivity",String.valueOf(passwordInput.getInputType()));

		passwordLayout = (RelativeLayout) findViewById(R.id.email_password_layout);
		passwordLayout.setOnClickListener(new EmailRegisterPasswordVisibilityListener(this));
		// The password starts in visible-password mode, and the toggle icon is set to match that
		// initial state.
		passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
		passwordToggle.setImageResource(R.drawable.pwd_toggle_visible);
		initPopup();
		// When binding for an account that already has a password, the password layout is hidden,
		// the hint asks for the original password ("原密码"), and hasPassword is set.
		if (bindMode) {
			if (AccountManager.getInstance().getBaseAccount().getPassword() != null) {
				passwordLayout.setVisibility(View.GONE);
				passwordInput.setHint("原密码");
				hasPassword = true;
			}
		}
		// Only bind mode retitles the screen; register mode keeps the layout's own title.
		if (bindMode) {
			titleView = (TextView) findViewById(R.id.ad_webview_title);
			titleView.setText("邮箱绑定");
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// popwindow显示时屏蔽按键
		if (popupWindow != null && popupWindow.isShowing()) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	/**
	 * Checks run in order (email format, password rule, then network), and the first one that
	 * fails shows its message and stops. The email is trimmed but the password is sent exactly as
	 * typed.
	 */
	public void sure(View view) {
		String account = emailInput.getEditableText().toString().trim();
		String password = passwordInput.getEditableText().toString();

		Logger.printLog("user===" + account);
		if (!CommonUtils.isEmail(account)) {
			showMessageRes(R.string.err_email_or_phone_format);
		} else if (!EmailValidator.isValidPassword(password)) {
			showMessageRes(R.string.err_password_rule);
		} else if (!ConnectivityUtil.isNetworkAvailable(getApplicationContext())) {
			showMessageRes(R.string.err_network_unavailable);
		} else {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			// The keyboard is hidden only when a focused view exists, because the window token is
			// taken from that view.
			if (imm != null && getCurrentFocus() != null)
				imm.hideSoftInputFromWindow(getCurrentFocus()
						.getWindowToken(), 0);
			AccountApi.getInstance().submitEmailRegister(account, password, this,
					hasPassword);
		}

	}
}
