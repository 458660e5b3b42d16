/*
 * Sets up a screen with an account text field and two header image buttons, each of which hands
 * this activity to its own listener class. onCreate picks the title-bar style and inflates the
 * layout. initViews then wires the views, focuses the field and schedules a one-shot timer task.
 */
package com.brabedex.wemedia.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;

import com.compat.actionbar.ActionBarHelper;
import com.brabedex.common.util.Logger;
import com.brabedex.wemedia.BaseActivity;
import com.brabedex.wemedia.R;

import java.util.Timer;

public class SubmitWechatAccountActivity extends BaseActivity {
	EditText accountInput;
	private ImageView backButton;
	private ImageView helpButton;
	private Timer focusTimer;

	private void initViews() {
		 backButton = (ImageView) findViewById(R.id.head_back);
		    backButton.setOnClickListener(new WechatBackClickListener(this));
		    helpButton = (ImageView) findViewById(R.id.head_submit);
		    helpButton.setOnClickListener(new WechatSubmitClickListener(this));
		accountInput=(EditText)findViewById(R.id.wechat_edittext);
		initTitleBar();
		initLoading();
		accountInput.requestFocus();
		focusTimer = new Timer();
		// The task runs once, 300 ms later, on the Timer's own background thread rather than the
		// UI thread. By then the field has already requested focus.
		focusTimer.schedule(new WechatKeyboardTimerTask(this), 300);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The action bar is configured only on API levels above 10 when the helper reports
		// support. Otherwise the title bar is removed.
		if (Build.VERSION.SDK_INT > 10 && ActionBarHelper.isSupported()) {
			getActionBar().setDisplayOptions(0);
			ActionBarHelper.configure(getActionBar(), true);
		} else {
			Logger.logDebug("onCreate", "no here");
			// requestFeature only takes effect before setContentView, which is why this branch
			// runs ahead of it.
			getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		}

		setContentView(R.layout.submit_wechat_account);
		initViews();
	}

}
