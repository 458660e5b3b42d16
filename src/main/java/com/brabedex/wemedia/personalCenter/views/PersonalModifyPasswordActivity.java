/*
 * Changes the account password. save requires both fields to be non-empty, hashes each one with
 * HashUtils.hash, and sends old_password, new_password and uid through
 * AccountManager.updateMessageSettings. On status 0, the reply's new_password value is stored on
 * the base account, syncing is set for the main screen, and the activity finishes. Other statuses
 * toast the error message.
 */
package com.brabedex.wemedia.personalCenter.views;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.brabedex.common.util.HashUtils;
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
 * 修改密码
 */
public class PersonalModifyPasswordActivity extends BaseActivity implements ResponseCallback {

	private EditText oldPasswordInput;
	private EditText newPasswordInput;
	
	private void initViews(){
		oldPasswordInput = (EditText) findViewById(R.id.oldPasswordInput);
		newPasswordInput = (EditText) findViewById(R.id.introductionInput);
	}

	@Override
	public void onResponse(int flag, ApiResponse response) {
		try {
			if (response.getStatus() == 0) {
				// If reading the reply throws after the success toast, the inner catch logs it and
				// finish is skipped, so the screen stays open.
				try {
					UiUtils.showToast(this, "修改成功");
					JSONObject object = (JSONObject) response.getData();
					// The stored value comes from the server's reply, not from the input fields.
					AccountManager.getInstance().getBaseAccount().setPassword(CommonUtils.getJsonString(object, "new_password"));
					AccountManager.getInstance().setSyncing(true);
					finish();
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				UiUtils.showToast(this, CommonUtils.getErrorMessage(response));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void back(View view){
		onBackPressed();
	}
	
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.l_personal_modify_password);
		initViews();
	}
	
	public void save(View view){
		List params = new LinkedList();
		// If either field is empty, nothing happens: no toast and no request.
		if(!TextUtils.isEmpty(oldPasswordInput.getText()) && !TextUtils.isEmpty(newPasswordInput.getText())){
			// Both passwords leave this method only as HashUtils.hash output, never as typed text.
			params.add(new BasicNameValuePair("old_password",HashUtils.hash(oldPasswordInput.getText().toString())));
			params.add(new BasicNameValuePair("new_password",HashUtils.hash(newPasswordInput.getText().toString())));
			params.add(new BasicNameValuePair("uid",AccountManager.getInstance().getUid2()));
			AccountManager.getInstance().updateMessageSettings(this, params);
		}
	}

}
