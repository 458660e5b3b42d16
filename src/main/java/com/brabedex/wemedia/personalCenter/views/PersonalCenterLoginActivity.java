/*
 * Entry screen for signing in: it starts QQ or Weibo login through their helpers, opens the
 * own-account login screen, or opens phone registration. Successful responses arrive in
 * onResponse, where the request code picks the login type, the account is built, saved and marked
 * logged in, and third-party accounts are bound. The "is_poup" extra switches between closing this
 * screen and updating MainTabActivity's login tab. onActivityResult closes the screen after the
 * own-account login returns, and forwards other results to the Weibo auth handler.
 */
package com.brabedex.wemedia.personalCenter.views;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.brabedex.wemedia.MainTabActivity;
import com.brabedex.wemedia.R;
import com.brabedex.wemedia.base.BaseActivity;
import com.brabedex.wemedia.listener.ResponseCallback;
import com.brabedex.wemedia.personalCenter.account.AccountManager;
import com.brabedex.wemedia.personalCenter.account.QqLoginManager;
import com.brabedex.wemedia.personalCenter.account.WeiboLoginHelper;
import com.brabedex.wemedia.personalCenter.beans.PersonalBaseAccount;
import com.brabedex.wemedia.util.CommonUtils;
import com.brabedex.wemedia.util.UiUtils;
import com.brabedex.wemedia.util.net.ApiResponse;

import org.json.JSONObject;

public class PersonalCenterLoginActivity extends BaseActivity implements
		ResponseCallback {
	/**
	 * Popup mode, from the "is_poup" extra; it decides whether success closes this screen and
	 * whether the cover view is shown.
	 */
	private boolean isPopup;

	@Override
	public void onResponse(int requestCode, ApiResponse response) {
		try {
			int login_status = response.getStatus();

			if (login_status == 0) {
				if (MainTabActivity.instance != null) {
					// Swaps tab index 3 to PersonalMainActivity so that the personal tab opens the
					// logged-in page from now on.
					MainTabActivity.instance.tabActivityClasses[3] = "com.brabedex.wemedia.personalCenter.views.PersonalMainActivity";
				}
				UiUtils.showToast(this, "登录成功");
				JSONObject jsonObject = (JSONObject) response.getData();
				PersonalBaseAccount account = new PersonalBaseAccount();
				JSONObject json = new JSONObject();
				json.put("uid", CommonUtils.getJsonString(jsonObject, "uid"));
				// The head image is copied only when the response contains "register_status".
				if (jsonObject.has("register_status")) {
					json.put("user_head_img",
							CommonUtils.getJsonString(jsonObject, "user_head_img"));
				}
				json.put("nickname",
						CommonUtils.getJsonString(jsonObject, "nickname"));
				// 按请求码确定登录方式
				int loginType = 0;
				// Request code 1231 gives loginType 1 and 1211 gives 2; any other code keeps 0.
				// For example, code 1231 writes login_type 1 into json.
				if (requestCode == 1231) {
					loginType = 1;
				}
				if (requestCode == 1211) {
					loginType = 2;
				}
				json.put("login_type", loginType);

				AccountManager.getInstance().setLoginType(loginType);

				account.setJson(json);// 载入数据
				// Responses without "register_status" are always saved; responses that have it are
				// saved only when their uid is not stored yet.
				if (!jsonObject.has("register_status")
						|| !AccountManager.getInstance().hasSavedAccount(
								account.getUid())) {
					AccountManager.getInstance().saveLoginAccount(account);
				}
				AccountManager.getInstance().setBaseAccount(account);
				AccountManager.getInstance().setLoginState(account.getUid(),
						true);// 标记登陆状态
				AccountManager.getInstance().setRefreshing(true);
				AccountManager.getInstance().refreshUserCounts();

				// The whole server JSON is bound under the same type chosen above, and
				// setLoginType repeats that value.
				switch (requestCode) {
				case 1211:
					AccountManager.getInstance().bindAccount(jsonObject, 2);
					AccountManager.getInstance().setLoginType(2);
					break;
				case 1231:
					AccountManager.getInstance().bindAccount(jsonObject, 1);
					AccountManager.getInstance().setLoginType(1);
					break;
				default:
					break;
				}

				// In popup mode the screen simply closes; otherwise the notifying flag is raised
				// and the main tab activity redraws its login tab.
				if (isPopup) {
					onBackPressed();
				} else {
					AccountManager.getInstance().setNotifying(true);
					MainTabActivity.instance.updateLoginTab();
				}
			} else {
				UiUtils.showToast(this, CommonUtils.getErrorMessage(response));
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void showPopupHint() {
		if (isPopup) {
			findViewById(R.id.iv_cover).setVisibility(View.VISIBLE);
		}
	}

	public void QQLogin(View view) {
		QqLoginManager.getInstance().login(this);
	}

	public void back(View view) {
		onBackPressed();
	}

	public void login(View view) {
		Intent intent = new Intent(this, PersonalDaiaobaoLoginActivity.class);
		if (isPopup) {
			// Request code 10 lets onActivityResult close this popup screen once the login screen
			// returns.
			this.startActivityForResult(intent, 10);
		} else {
			this.startActivity(intent);
		}
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A return for code 10 closes this screen whatever the result code; every other result
		// goes to the Weibo auth handler, if one is set.
		if(requestCode==10){
			onBackPressed();
		}else if (WeiboLoginHelper.getInstance().authHandler != null) {
			WeiboLoginHelper.getInstance().authHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isPopup = getIntent().getBooleanExtra("is_poup", false);
		setContentView(R.layout.personal_center_activity_login);
		showPopupHint();
	}

	public void registAccount(View view) {
		startActivity(new Intent(this, PersonalCenterPhoneRegistActivity.class));
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}

	public void weiboLogin(View view) {
		WeiboLoginHelper.getInstance().login(this);
	}
}
