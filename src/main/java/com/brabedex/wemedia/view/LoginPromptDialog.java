/*
 * Dialog offering login or cancel. onCreate sets the layout and registers the dialog itself as the
 * click listener for both buttons, and onClick switches on the view id. Both buttons close the
 * dialog, and login then starts LogInActivity from the context passed to the constructor.
 */
package com.brabedex.wemedia.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brabedex.wemedia.R;
import com.brabedex.wemedia.activity.LogInActivity;

/**
 * 请登录的自定义对话框
 */
public class LoginPromptDialog extends Dialog implements View.OnClickListener {

	private Context context; // 上下文对象
	private TextView loginButton; // 登录按钮
	private TextView cancelButton; // 取消按钮

	public LoginPromptDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}

	/**
	 * 销毁对话框
	 */
	private void dismissDialog() {
		super.dismiss();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.login_prompt_dialog_cancel:
			dismissDialog();
			break;
		case R.id.login_prompt_dialog_login:
			// The dialog is closed before the login screen is started.
			dismissDialog();

			// 启动登录界面
			Intent intent = new Intent(context, LogInActivity.class);
			context.startActivity(intent);

			break;
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.login_prompt_dialog);

		loginButton = (TextView) this
				.findViewById(R.id.login_prompt_dialog_login);
		loginButton.setOnClickListener(this);

		cancelButton = (TextView) this
				.findViewById(R.id.login_prompt_dialog_cancel);
		cancelButton.setOnClickListener(this);

	}

}
