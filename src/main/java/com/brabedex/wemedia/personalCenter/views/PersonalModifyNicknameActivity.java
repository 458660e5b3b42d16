/*
 * Changes the user's nickname. The hint shows the current nickname, and save validates the input
 * and sends nickname and uid through AccountManager.updateMessageSettings, with the reply arriving
 * in onResponse. On success, the nickname returned by the server is stored in the base account and
 * AccountManager's syncing flag is set, so the main personal screen redraws its card on resume.
 */
package com.brabedex.wemedia.personalCenter.views;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.brabedex.wemedia.R;
import com.brabedex.wemedia.base.BaseActivity;
import com.brabedex.wemedia.listener.ResponseCallback;
import com.brabedex.wemedia.personalCenter.account.AccountManager;
import com.brabedex.wemedia.util.net.ApiResponse;
import com.brabedex.wemedia.util.CommonUtils;
import com.brabedex.wemedia.util.UiUtils;

import java.util.LinkedList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 更改昵称
 */
public class PersonalModifyNicknameActivity extends BaseActivity implements
		ResponseCallback {

	private EditText nicknameInput;

	private void initViews() {
		nicknameInput = (EditText) findViewById(R.id.nicknameInput);
		// The current nickname is only a hint, not text, so leaving the field untouched counts as
		// empty and save rejects it.
		nicknameInput.setHint(AccountManager.getInstance().getBaseAccount()
				.getNickname());
	}

	@Override
	public void onResponse(int flag, ApiResponse response) {
		try {
			if (response.getStatus() == 0) {
				UiUtils.showToast(this, "修改成功");
				JSONObject object = (JSONObject) response.getData();
				// The nickname echoed in the reply is stored, not the typed text; a reply that is
				// not a JSONObject throws, and the catch only logs it, so the screen stays open.
				AccountManager
						.getInstance()
						.getBaseAccount()
						.setNickname(
								CommonUtils.getJsonString(object, "nickname"));
				AccountManager.getInstance().setSyncing(true);
				onBackPressed();
			} else {
				UiUtils.showToast(this, CommonUtils.getErrorMessage(response));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void back(View view) {
		onBackPressed();
	}

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.l_personal_modify_nickname);
		initViews();
	}

	public void save(View view) {
		List params = new LinkedList();
		if (!TextUtils.isEmpty(nicknameInput.getText())) {
			// The limit counts bytes through getByteLength rather than characters; input over 16
			// is rejected before any request is built.
			if(CommonUtils.getByteLength(nicknameInput.getText().toString())>16){
				UiUtils.showToast(this, getResources().getString(R.string.enter_nick_name_less_16));
				return;
			}
			params.add(new BasicNameValuePair("nickname", nicknameInput
					.getText().toString()));
			// uid comes from getUid2 and identifies whose nickname is changed.
			params.add(new BasicNameValuePair("uid", AccountManager
					.getInstance().getUid2()));
			AccountManager.getInstance().updateMessageSettings(this, params);
		} else {
			UiUtils.showToast(this, getResources().getString(R.string.enter_nick_name));
		}
	}

}
