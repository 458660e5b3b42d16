/*
 * Binds a new phone number to the account in two requests. The send-code button's listener asks
 * for a verification code, whose reply arrives as flag 1202; sure then submits phone, password and
 * code through AccountApi.bindPhone, answered as 1207. A successful 1202 starts a countdown thread
 * alongside timerHandler, while a failed one re-enables the send button and restores its look. A
 * successful 1207 closes the screen.
 */
package com.brabedex.wemedia.personalCenter.views;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.brabedex.common.util.EmailValidator;
import com.brabedex.wemedia.R;
import com.brabedex.wemedia.base.BaseActivity;
import com.brabedex.wemedia.listener.ResponseCallback;
import com.brabedex.wemedia.personalCenter.account.AccountApi;
import com.brabedex.wemedia.util.net.ApiResponse;
import com.brabedex.wemedia.util.CommonUtils;

public class PersonalModifyPhoneActivity extends BaseActivity implements
		ResponseCallback {
	TextView phoneInput;
	TextView passwordInput;
	TextView codeInput;
	Button getCodeButton;
	/**
	 * Created when the activity is constructed on the main thread, so messages sent to it are
	 * handled on that thread.
	 */
	Handler timerHandler = new CountdownHandler(this);

	@Override
	public void onResponse(int flag, ApiResponse response) {
		Toast toast = null;
		switch (flag) {
		case 1202:
			switch (response.getStatus()) {
			case 0:
				toast = Toast.makeText(this, "验证码申请发送成功", Toast.LENGTH_SHORT);
				// A new countdown thread starts for each successful code request.
				new ModifyPhoneCountdownThread(this).start();
				break;
			default:
				String message = response.getUserMsg();
				// A null or empty server message falls back to a generic failure text, so 1202
				// failures always show a toast.
				message = message != null && !"".equals(message) ? message
						: "发送验证失败";

				toast = Toast.makeText(this, message, Toast.LENGTH_LONG);

				// Restores the button's enabled state, background, black text and label, so the
				// user can request a code again.
				getCodeButton.setEnabled(true);
				getCodeButton.setBackgroundResource(R.drawable.bg_input);
				getCodeButton.setTextColor(Color.parseColor("#000000"));
				getCodeButton.setText("获取验证码");
				break;
			}
			if(toast != null){
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
			break;
		case 1207:
			if (response.getStatus() == 0) {
				toast = Toast.makeText(this, "成功修改手机号码", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();

				finish();
			} else {
				String message = response.getUserMsg();
				// For 1207, a failure without a user message shows nothing and the screen stays
				// open.
				if (message != null && !"".equals(message)) {
					toast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}
			}
			break;
		default:
			break;
		}
	}

	public void back(View view) {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.l_personal_modify_phone);
		phoneInput = (TextView) findViewById(R.id.phoneInput);
		passwordInput = (TextView) findViewById(R.id.passwordInput);
		codeInput = (TextView) findViewById(R.id.codeInput);
		getCodeButton = (Button) findViewById(R.id.sendCodeBTN);
		getCodeButton.setOnClickListener(new ModifyPhoneSendCodeListener(this));
	}

	public void sure(View view) {
		String phone = phoneInput.getText().toString();
		String password = passwordInput.getText().toString();
		String code = codeInput.getText().toString();
		Toast toast = null;
		// Checks run in order (phone, then code, then password); the first failure toasts and
		// stops, and bindPhone is called only when all three pass.
		if (CommonUtils.isPhoneNumber(phone)) {
			if ("".equals(code)) {
				toast = Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			} else if (!EmailValidator.isPasswordValid(password)) {
				toast = Toast.makeText(this, "密码长度为6~20位！", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			} else {
				// The reply returns to onResponse as flag 1207.
				AccountApi.getInstance().bindPhone(phone, password, code, this);
			}
		} else {
			toast = Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
	}
}
