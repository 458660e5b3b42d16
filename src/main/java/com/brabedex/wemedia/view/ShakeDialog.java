/*
 * Score-picking dialog: onCreate sets the container to the screen width minus 80 and builds a
 * cyclic wheel of -1 to 10, preselected at position 6 (score "5"). It then installs
 * ScorePickerListener, which updates the static score as the wheel moves. Confirm closes the
 * dialog, sends message 6 to the caller's handler and starts a JSON request built from targetId
 * and the current score, whose result goes to the callback; cancel only closes the dialog.
 */
package com.brabedex.wemedia.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.brabedex.json.ApiUrls2;
import com.brabedex.json.JsonRequestTask;
import com.brabedex.wemedia.MainTabActivity;
import com.brabedex.wemedia.R;
import com.brabedex.wemedia.listener.JsonCallback;
import com.brabedex.wheelview.widget.NumericWheelAdapter;
import com.brabedex.wheelview.widget.WheelChangeListener;
import com.brabedex.wheelview.widget.WheelTextView;
import com.brabedex.wheelview.widget.WheelView;

public class ShakeDialog extends Dialog implements
		android.view.View.OnClickListener {
	private LinearLayout container;
	private Button cancelButton;
	private Button confirmButton;
	WheelView wheelView;
	private String requestBody;
	/**
	 * Static, so it is shared by all instances and read by the confirm branch; onCreate resets it
	 * to "5" each time a dialog is created.
	 */
	public static String score;
	private int targetId;
	private Handler handler;
	private JsonCallback callback;
	String[] scoreValues = { "-1", "0", "1", "2", "3", "4", "5", "6", "7", "8",
			"9", "10" };
	NumericWheelAdapter numberAdapter;
	private String presetTexts[] = { "哥哥，手下留情啊。", "哥哥，你好帅。",
			"你的评分 是我最大的动力哦", " 哎呀 最多我下次穿少点嘛" };
	private WheelChangeListener selectionListener = new ScorePickerListener(this);

	public ShakeDialog(Context context, int themeResId, int targetId,
			Handler handler, JsonCallback callback) {

		super(context, themeResId);
		this.targetId = targetId;
		this.handler = handler;
		this.callback = callback;
	}

	private void dismissDialog() {
		super.dismiss();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancel:
			dismissDialog();
			break;
		case R.id.confirm:
			dismissDialog();
			handler.sendEmptyMessage(6);
			// score holds whatever the wheel last reported, or "5" if the wheel has not moved
			// since onCreate.
			requestBody = ApiUrls2.getScoreUrl(targetId, score);
			new JsonRequestTask(5, requestBody, 0,
					callback).execute(null, null);
			break;
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.shake_dialog);
		container = (LinearLayout) this.findViewById(R.id.container);
		container.setLayoutParams(new LinearLayout.LayoutParams(
				(MainTabActivity.screenWidth - 80),
				LinearLayout.LayoutParams.WRAP_CONTENT));
		cancelButton = (Button) findViewById(R.id.cancel);
		confirmButton = (Button) findViewById(R.id.confirm);
		cancelButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		// Matches the preselected position 6 below, which the listener maps to 6 - 1 = 5.
		score = "5";
		wheelView = (WheelView) findViewById(R.id.scroller);
		wheelView.setScrollCycle(true);
		numberAdapter = new NumericWheelAdapter(-1, 10, 30,
				Color.parseColor("#cecece"));
		wheelView.setAdapter(numberAdapter);
		// The listener is attached only afterwards, so the initial row gets its large highlighted
		// style directly here.
		wheelView.setSelectedPosition(6, true);
		((WheelTextView) wheelView.getSelectedView()).setTextSize(30);
		((WheelTextView) wheelView.getSelectedView()).setTextColor(Color.parseColor("#FF6347"));
		wheelView.setOnItemSelectedListener(selectionListener);
		wheelView.setUnselectedAlpha(0.5f);
	}
}
