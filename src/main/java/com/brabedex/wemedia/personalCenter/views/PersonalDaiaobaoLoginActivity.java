/*
 * Logs in with a phone number or email and a password. regist validates the input, records
 * loginType (3 for email, 0 for phone) and calls AccountApi.login with this activity as the
 * callback. onResponse handles code 1203: it takes the first element of the returned JSON array,
 * stamps login_type, saves the account if its uid is new, makes it current, marks it logged in and
 * refreshes counts. The "is_poup" and "guideLogin" extras decide whether notifying is raised and
 * whether MainTabActivity is started before the screen closes.
 */
package com.brabedex.wemedia.personalCenter.views;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.brabedex.wemedia.MainTabActivity;
import com.brabedex.wemedia.R;
import com.brabedex.wemedia.base.BaseActivity;
import com.brabedex.wemedia.listener.ResponseCallback;
import com.brabedex.wemedia.personalCenter.account.AccountApi;
import com.brabedex.wemedia.personalCenter.account.AccountManager;
import com.brabedex.wemedia.personalCenter.beans.PersonalBaseAccount;
import com.brabedex.wemedia.util.CommonUtils;
import com.brabedex.wemedia.util.UiUtils;
import com.brabedex.wemedia.util.net.ApiResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PersonalDaiaobaoLoginActivity extends BaseActivity implements ResponseCallback {
	private boolean isPopup;
	private boolean isGuideLogin;
	private EditText accountInput;
	private EditText passwordInput;
	/**
	 * Set in regist just before the request and read in onResponse, so a response is tagged with
	 * the type of the last account submitted.
	 */
	private int loginType;

	private void initViews() {
		accountInput = (EditText) findViewById(R.id.et_account);
		passwordInput = (EditText) findViewById(R.id.et_password);
	}

	@Override
	public void onResponse(int requestCode, ApiResponse response) {
		switch (requestCode) {
		case 1203:
			try {
				if (response.getStatus() == 0) {
					if(MainTabActivity.instance!=null){
						MainTabActivity.instance.tabActivityClasses[3] = "com.brabedex.wemedia.personalCenter.views.PersonalMainActivity";
					}
					// The data must be a JSON array, and only its first element is used.
					JSONObject jsonObject = ((JSONArray) response.getData())
							.getJSONObject(0);
					jsonObject.put("login_type",loginType);
					PersonalBaseAccount account = new PersonalBaseAccount();
					account.setJson(jsonObject);
					// A uid that is already saved is not saved again, but it is still made the
					// current account.
					if (!AccountManager.getInstance().hasSavedAccount(account.getUid())) {
						AccountManager.getInstance().saveLoginAccount(account);
					}
					AccountManager.getInstance().setBaseAccount(account);
					AccountManager.getInstance().setLoginType(loginType);
					AccountManager.getInstance().setLoginState(account.getUid(),
							true);// 标记登陆状态
					AccountManager.getInstance().refreshUserCounts();
					// Guide login starts the main tab before this screen closes.
					if (isGuideLogin) {
						Intent mainActivity = new Intent(this,MainTabActivity.class);
						this.startActivity(mainActivity);
					}
					// Popup mode leaves the notifying flag untouched.
					if(!isPopup){
						AccountManager.getInstance().setNotifying(true);
					}
					onBackPressed();
				} else {
					UiUtils.showToast(this,CommonUtils.getErrorMessage(response));
				}
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			break;
		}
	}

	public void back(View view) {
		onBackPressed();
	}

	public void findmypwd(View view) {
		Intent intent = new Intent(this, PersonalFindPwdActivity.class);
		startActivityForResult(intent, 0);
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled results are ignored entirely, including the call to super.
		if(resultCode!=Activity.RESULT_CANCELED){
			switch (requestCode) {
			case 0: // 修改密码成功
				// A missing "status" extra defaults to 0 and counts as success, so the toast
				// saying the new password will come by SMS is shown.
				if(data!=null && data.getIntExtra("status", 0)==0){
					UiUtils.showToast(this, "修改密码成功,新密码将以短信的形式发送到你的手机");
				}
				break;
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isPopup = getIntent().getBooleanExtra("is_poup", false);
		isGuideLogin = getIntent().getBooleanExtra(
				"guideLogin", false);
		setContentView(R.layout.personal_center_activity_diaobao_login);
		initViews();
	}

	public void regist(View view) {
		String userAccount = accountInput.getText().toString();
		String userPassword = passwordInput.getText().toString();
		// An account counts as valid if it is either a phone number or an email. The email test
		// then picks the type; for example, an email address gives loginType 3.
		if (CommonUtils.isPhoneNumber(userAccount)
				|| CommonUtils.isEmail(userAccount)) {
			// Only an empty password is rejected here; no further password rule is applied before
			// login.
			if (userPassword != null && !userPassword.equals("")) {
				if (CommonUtils.isEmail(userAccount)) {
					loginType = 3;
				} else {
					loginType = 0;
				}
				AccountApi.getInstance().login(userAccount, userPassword, this);
				
			} else {
				Toast toast = Toast.makeText(PersonalDaiaobaoLoginActivity.this,
						"密码不能为空", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
		}else {
			Toast toast = Toast.makeText(PersonalDaiaobaoLoginActivity.this,
					"帐号必须为手机号或邮箱", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
	}
}
