/*
 * Takes an email and password, checks them locally, and submits them through
 * AccountApi.registerByEmail with this activity as callback. On status 0, onResponse writes the
 * new email into AccountManager's email account and closes the screen. Otherwise it shows the
 * server's user message, if there is one.
 */
package com.brabedex.wemedia.personalCenter.views;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.brabedex.common.util.EmailValidator;
import com.brabedex.wemedia.R;
import com.brabedex.wemedia.base.BaseActivity;
import com.brabedex.wemedia.listener.ResponseCallback;
import com.brabedex.wemedia.personalCenter.account.AccountApi;
import com.brabedex.wemedia.personalCenter.account.AccountManager;
import com.brabedex.wemedia.util.CommonUtils;
import com.brabedex.wemedia.util.net.ApiResponse;

public class PersonalModifyEmailActivity extends BaseActivity implements ResponseCallback {
	
	TextView emailView;
	TextView passwordView;

	@Override
	public void onResponse(int flag, ApiResponse response) {
		Toast toast = null;
		if (response.getStatus() == 0) {
			toast = Toast.makeText(this, "修改成功", Toast.LENGTH_LONG);
			// The email is read from the input when the reply arrives, so the stored value is
			// whatever the field holds at that moment.
			AccountManager.getInstance().getEmailAccount().setEmail(emailView.getText().toString());
			finish();
		} else {
			String message = response.getUserMsg();
			// A failure with a null or empty user message stays silent, because toast remains
			// null.
			if (message != null && !"".equals(message)) {
				toast = Toast.makeText(this, message, Toast.LENGTH_LONG);
			}
		}
		
		if (toast != null) {
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
	}
	
	public void back(View view) {
		finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.l_personal_modify_email);
		emailView = (TextView) findViewById(R.id.emailInput);
		passwordView = (TextView) findViewById(R.id.emailPasswordInput);
	}
	
	public void sure(View view){
		String email = emailView.getText().toString();
		String password = passwordView.getText().toString();
		Toast toast = null;
		// Format is checked before password length, so only the first failing rule is reported and
		// no request is sent.
		if (!CommonUtils.isEmail(email)) {
			toast = Toast.makeText(this, "邮箱格式不正确", Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		} else if (!EmailValidator.isPasswordLengthValid(password)) {
			toast = Toast.makeText(this, "密码长度为4~22位！", Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		} else {
			AccountApi.getInstance().registerByEmail(email,
					password, this);
		}
	}

}
