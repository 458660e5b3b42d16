/*
 * Lets the user submit an invitation code. submit rejects empty input with a toast and otherwise
 * sends the code through MsgCenterManager.calibrateInvitation. onResponse shows a success toast
 * for status 0 and the server's user message for any other status.
 */
package com.brabedex.wemedia.personalCenter.views;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.brabedex.wemedia.R;
import com.brabedex.wemedia.base.BaseActivity;
import com.brabedex.wemedia.listener.ResponseCallback;
import com.brabedex.wemedia.personalCenter.account.MsgCenterManager;
import com.brabedex.wemedia.util.UiUtils;
import com.brabedex.wemedia.util.net.ApiResponse;

/**
 * 验证我的邀请码
 *
 */
public class PersonalValidateInviteActivity extends BaseActivity implements ResponseCallback{

	//邀请码
	private EditText codeInput;
	private void initViews() {
		
		codeInput = (EditText) findViewById(R.id.invite_code);

	}
	
	@Override
	public void onResponse(int id, ApiResponse response) {
		
		try {
			switch (response.getStatus()) {
			case 0:
				// The screen stays open and the field keeps its text after success.
				UiUtils.showToast(this, "兑换碉分成功");
				break;

			default:
				// Failures show getUserMsg directly rather than CommonUtils.getErrorMessage.
				UiUtils.showToast(this, response.getUserMsg());
				break;
			}
		} catch (Exception e) {
			
			e.printStackTrace();
		}
		
	}
	//返回
	public void back(View view) {

		onBackPressed();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_validate_invite);
		
		initViews();
	}
	/**
	 * 确认邀请码
	 * 
	 */
	public void submit(View view){

		// TextUtils.isEmpty treats only zero length as empty, so a code made only of spaces is
		// still sent.
		if(TextUtils.isEmpty(codeInput.getText())){

			UiUtils.showToast(this, "验证码不能为空");
			return;
		}
		MsgCenterManager.getInstance().calibrateInvitation(codeInput.getText().toString(), this);
	}
}
