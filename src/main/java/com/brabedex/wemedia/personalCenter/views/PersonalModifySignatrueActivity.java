/*
 * Screen for editing the logged-in user's signature. The input shows the current signature as a
 * hint. save sends the typed text and the user id through AccountManager.updateMessageSettings,
 * with this activity as the callback. On status 0, onResponse stores the returned signature in the
 * cached account, sets the syncing flag and closes the screen.
 */
package com.brabedex.wemedia.personalCenter.views;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import com.brabedex.wemedia.R;
import com.brabedex.wemedia.base.BaseActivity;
import com.brabedex.wemedia.listener.ResponseCallback;
import com.brabedex.wemedia.personalCenter.account.AccountManager;
import com.brabedex.wemedia.util.CommonUtils;
import com.brabedex.wemedia.util.UiUtils;
import com.brabedex.wemedia.util.net.ApiResponse;

/**
 * 个人资料修改签名
 * 
 */
public class PersonalModifySignatrueActivity extends BaseActivity implements
		ResponseCallback {

	private EditText signatureInput;
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_modify_signatrue);
		initViews();
	}

	private void initViews() {
		signatureInput = (EditText) findViewById(R.id.signature_input);
		// The current signature is only a hint, not text, so an untouched field counts as empty
		// and save sends nothing.
		signatureInput.setHint(AccountManager.getInstance().getBaseAccount().getUser_signature());

	}

	@Override
	public void onResponse(int id, ApiResponse response) {
		try {
			switch (response.getStatus()) {
			case 0:
				UiUtils.showToast(this, "修改成功");
				JSONObject json = (JSONObject) response.getData();
				// The value stored is the server's user_signature from the response, not the typed
				// input, so the cached account takes what the server returned.
				AccountManager.getInstance().getBaseAccount().setUser_signature(
						CommonUtils.getJsonString(json, "user_signature"));
				AccountManager.getInstance().setSyncing(true);
				onBackPressed();
				break;

			default:
				UiUtils.showToast(this,CommonUtils.getErrorMessage(response));
				break;
			}
		} catch (Exception e) {

			e.printStackTrace();
		}

	}

	// 返回
	public void back(View view) {

		onBackPressed();
	}

	/**
	 * 确认修改
	 */
	public void save(View view) {
		final List<NameValuePair> params = new LinkedList<NameValuePair>();
		// Empty input, including a field that shows only the hint, skips the request entirely, so
		// no response or toast follows.
		if(!TextUtils.isEmpty(signatureInput.getText())){
			params.add(new BasicNameValuePair("signature", signatureInput
					.getText().toString()));
			params.add(new BasicNameValuePair("uid",AccountManager.getInstance().getUid2()));
			AccountManager.getInstance().updateMessageSettings(this, params);
		}
	}
}
