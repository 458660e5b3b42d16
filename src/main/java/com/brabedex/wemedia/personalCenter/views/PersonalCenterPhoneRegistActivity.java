/*
 * Phone-number registration or binding: sendVerifyCode asks for an SMS code, and a successful
 * response with code 1202 starts a countdown thread; sure validates the inputs and calls
 * phoneRegist. A response with code 1201 carries the register or bind result and updates
 * AccountManager before closing. The "isBind" extra switches the titles, hides the password row
 * and, when the account already has a password, sets hasPassword. Email registration is launched
 * for a result, and this screen finishes too when the email screen reports success. When page two
 * is visible, the back key returns to page one.
 */
package com.brabedex.wemedia.personalCenter.views;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.brabedex.common.util.EmailValidator;
import com.brabedex.common.util.Logger;
import com.brabedex.wemedia.R;
import com.brabedex.wemedia.base.BaseActivity;
import com.brabedex.wemedia.listener.ResponseCallback;
import com.brabedex.wemedia.personalCenter.account.AccountApi;
import com.brabedex.wemedia.personalCenter.account.AccountManager;
import com.brabedex.wemedia.personalCenter.beans.PersonalBaseAccount;
import com.brabedex.wemedia.util.CommonUtils;
import com.brabedex.wemedia.util.net.ApiResponse;

import org.json.JSONObject;

/**
 * 注册的流程为1、通过手机号获取验证码，2、然后通过验证码和密码注册帐号
 */
public class PersonalCenterPhoneRegistActivity extends BaseActivity implements
		ResponseCallback {
	Handler countdownHandler = new PhoneRegistCountdownHandler(this);
	private boolean isBind;
	private boolean hasPassword;
	private View pageOneLayout;
	private View pageTwoLayout;
	private TextView titleView;
	private TextView hintView;
	private Button bindButton;
	TextView phoneView;
	Button getCodeButton;
	private TextView codeInput;
	private TextView passwordInput;
	private TextView passwordRow;
	/**
	 * Used both as the request code that launches email registration and as the result code that
	 * the email screen returns on a successful register; onActivityResult relies on the two being
	 * the same value.
	 */
	public static int emailRequestCode = 1;

	/**
	 * Must run after onCreate has looked up titleView and bindButton.
	 */
	private void applyBindMode() {
		if (isBind) {
			titleView.setText("手机号码绑定");
			bindButton.setText("绑定");
		}
	}

	/**
	 * 发送验证码
	 */
	final void sendVerifyCode() {
		// Sends the phone text as typed; this method does no format check.
		AccountApi.getInstance().sendMobileVerification(
				phoneView.getText().toString(), this);
	}

	@Override
	public void onResponse(int requestCode, ApiResponse response) {
		try {
			// Each branch may set this toast, and it is shown once, centred, after the switch; it
			// stays null when the server message is empty.
			Toast toast = null;
			switch (requestCode) {
			case 1201:
				int phone_status = response.getStatus();
				if (phone_status == 0) {
					JSONObject jsonObject = (JSONObject) response
							.getData();
					String uid = CommonUtils.getJsonString(jsonObject, "uid");
					if (isBind) {
						toast = Toast.makeText(
								PersonalCenterPhoneRegistActivity.this, "绑定成功",
								Toast.LENGTH_SHORT);
						JSONObject json = new JSONObject();
						json.put("mobile", phoneView.getText().toString());
						json.put("uid",uid);
						// Phone binding uses type 0, the same value that registration stores as
						// the login type.
						AccountManager.getInstance().bindAccount(json, 0);
					} else {
						toast = Toast.makeText(
								PersonalCenterPhoneRegistActivity.this, "注册成功",
								Toast.LENGTH_LONG);
						PersonalBaseAccount account = new PersonalBaseAccount();
						// login_type 0 is written into the server JSON before setJson, so the
						// saved account carries the phone login type.
						jsonObject.put("login_type", 0);
						AccountManager.getInstance().setLoginType(0);
						account.setJson(jsonObject);
						AccountManager.getInstance().saveLoginAccount(account);
						AccountManager.getInstance().setBaseAccount(account);
						JSONObject json = new JSONObject();
						json.put("mobile", phoneView.getText().toString());
						json.put("uid",uid);
						AccountManager.getInstance().bindAccount(json, 0);
						AccountManager.getInstance().setNotifying(true);
					}

					// Leaves the screen after both a successful bind and a successful register.
					onBackPressed();// 结束注册流程
				} else {
					// Status -4 means a wrong verification code and -2 means the phone is already
					// registered; any other failure shows the server's user message, if it has
					// one.
					if (phone_status == -4) {
						toast = Toast.makeText(
								PersonalCenterPhoneRegistActivity.this,
								"验证码错误，请重新输入", Toast.LENGTH_SHORT);
					} else if (phone_status == -2) {
						toast = Toast.makeText(
								PersonalCenterPhoneRegistActivity.this,
								"亲，该手机号已经注册过了~", Toast.LENGTH_SHORT);
					} else {
						String msg = response.getUserMsg();
						if (msg != null && !"".equals(msg)) {
							toast = Toast.makeText(this, msg,
									Toast.LENGTH_SHORT);
						}
					}
				}
				break;
			case 1202:
				if (response.getStatus() == 0) {// 获取验证码
					toast = Toast.makeText(
							PersonalCenterPhoneRegistActivity.this, "验证码申请发送成功",
							Toast.LENGTH_SHORT);
					// On success, the countdown thread is started with this activity.
					PhoneRegistCountdownThread thread = new PhoneRegistCountdownThread(
							this);
					thread.start();
				} else {
					String msg = response.getUserMsg();
					toast = Toast.makeText(
							PersonalCenterPhoneRegistActivity.this,
							msg == null || "".equals(msg) ? "发送验证失败" : msg,
							Toast.LENGTH_LONG);
					// On failure, the button goes back to its enabled, normal look with black text
					// and its original label, so the user can ask again.
					getCodeButton.setEnabled(true);
					getCodeButton
							.setBackgroundResource(R.drawable.btn_get_code_normal);
					getCodeButton.setTextColor(Color.parseColor("#000000"));
					getCodeButton.setText("获取验证码");
				}
				break;
			default:
				break;
			}
			if (toast != null) {
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	public void back(View view) {
		onBackPressed();
	}

	public void emailRegister(View view) {
		Intent intent = new Intent(this, PersonalCenterEmailRegisterActivity.class);
		this.startActivityForResult(intent, emailRequestCode);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Logger.printLog("===========" + resultCode);
		// This compares the result code, not the request code: only the email screen's successful
		// register returns emailRequestCode (1), and that finishes this screen too.
		if (resultCode == PersonalCenterPhoneRegistActivity.emailRequestCode) {
			finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isBind = getIntent().getBooleanExtra("isBind", false);
		setContentView(R.layout.personal_center_activity_phone_regist);
		titleView = (TextView) findViewById(R.id.ad_webview_title);
		pageOneLayout = findViewById(R.id.phone_regist_account_page_one_layout);
		pageTwoLayout = findViewById(R.id.phone_regist_account_page_two_layout);
		phoneView = (TextView) findViewById(R.id.phone_input);
		codeInput = (TextView) findViewById(R.id.verify_code_input);
		passwordInput = (TextView) findViewById(R.id.phone_regist_account_page_two_et);
		passwordRow = (TextView) findViewById(R.id.phone_password);
		// When binding for an account that already has a password, the hint asks for the original
		// password and hasPassword is forwarded to phoneRegist.
		if (isBind) {
			if (AccountManager.getInstance().getBaseAccount().getPassword() != null) {
				passwordInput.setHint("填写原密码");
				hasPassword = true;
			}
		}
		// The password row is hidden in every bind, whether or not the account already has a
		// password.
		if (isBind) {
			passwordRow.setVisibility(View.GONE);
		}
		hintView = (TextView) findViewById(R.id.verify_code_input);
		getCodeButton = (Button) findViewById(R.id.phone_validate);
		bindButton = (Button) findViewById(R.id.phone_regist_account_page_two_commit_btn);
		getCodeButton.setOnClickListener(new PhoneRegistSendCodeListener(this));
		applyBindMode();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		// When page two is visible, back returns to page one and the key counts as handled,
		// instead of leaving the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& pageTwoLayout.getVisibility() == View.VISIBLE) {
			pageTwoBack(null);
			handled = true;
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	/**
	 * 由第二部跳转到第一部
	 * 
	 * @param view
	 */
	public void pageTwoBack(View view) {
		// Each animation is attached before the visibility change so that it plays while the page
		// switches.
		pageTwoLayout.setAnimation(AnimationUtils.loadAnimation(this,
				R.anim.slide_out_right));
		pageTwoLayout.setVisibility(View.GONE);
		pageOneLayout.setAnimation(AnimationUtils.loadAnimation(this,
				R.anim.slide_in_left));
		pageOneLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * 第二部提交
	 * 
	 * @param view
	 */
	public void passwordSure(View view) {
		// Sends the phone number, code and password to registerByPhone exactly as typed.
		AccountApi.getInstance().registerByPhone(
				phoneView.getText().toString(),
				codeInput.getText().toString(),
				passwordInput.getText().toString(), this);
	}

	/**
	 * Checks run in order (phone format, non-empty code, password rule), and the first one that
	 * fails shows a centred toast and stops. The hasPassword flag is passed on to phoneRegist.
	 */
	public void sure(View view) {
		String phoneNum = phoneView.getText().toString();
		String password = passwordInput.getText().toString();
		String verifyString = codeInput.getText().toString();
		if (!CommonUtils.isPhoneNumber(phoneNum)) {
			// 手机号码格式不正确,toast提示
			Toast toast = Toast.makeText(this, "请输入正确的手机号码",
					Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		} else if ("".equals(verifyString)) {
			// 验证码不能为空
			Toast toast = Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		} else if (!EmailValidator.isValidPassword(password)) {
			// 密码格式不对
			Toast toast = Toast
					.makeText(this, "密码长度为4~20位！", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		} else {
			AccountApi.getInstance().phoneRegist(phoneNum,
					verifyString, password, this, hasPassword);
		}
	}
}
