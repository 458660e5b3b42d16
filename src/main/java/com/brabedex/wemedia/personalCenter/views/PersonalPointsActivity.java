/*
 * Shows the user's point total and the points earned for each score type. Each time the window
 * gains focus, it requests the score from MsgCenterManager. onResponse writes the total, then puts
 * each list entry's score into the text view for its score_type, from 1 to 8.
 */
package com.brabedex.wemedia.personalCenter.views;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;

import com.brabedex.wemedia.R;
import com.brabedex.wemedia.base.WindowFeatureActivity;
import com.brabedex.wemedia.listener.ResponseCallback;
import com.brabedex.wemedia.personalCenter.account.MsgCenterManager;
import com.brabedex.wemedia.util.CommonUtils;
import com.brabedex.wemedia.util.UiUtils;
import com.brabedex.wemedia.util.net.ApiResponse;

/**
 * 积分详情列表
 * 
 */
public class PersonalPointsActivity extends WindowFeatureActivity implements
		ResponseCallback {

	/**
	 * One text view per score type; the number in each field and id name is the score_type it
	 * shows.
	 */
	private TextView totalText;
	private TextView scoreType8Text;
	private TextView scoreType6Text;
	private TextView scoreType1Text;
	private TextView scoreType2Text;
	private TextView scoreType3Text;
	private TextView scoreType4Text;
	private TextView scoreType5Text;
	private TextView scoreType7Text;

	private void initViews() {
		totalText = (TextView) findViewById(R.id.score_total);
		scoreType8Text = (TextView) findViewById(R.id.score_type_8);
		scoreType6Text = (TextView) findViewById(R.id.score_type_6);
		scoreType1Text = (TextView) findViewById(R.id.score_type_1);
		scoreType2Text = (TextView) findViewById(R.id.score_type_2);
		scoreType3Text = (TextView) findViewById(R.id.score_type_3);
		scoreType4Text = (TextView) findViewById(R.id.score_type_4);
		scoreType5Text = (TextView) findViewById(R.id.score_type_5);
		scoreType7Text = (TextView) findViewById(R.id.score_type_7);

	}

	@Override
	public void onResponse(int id, ApiResponse response) {
		try {
			switch (response.getStatus()) {
			case 0:
				JSONObject data = (JSONObject) response.getData();
				// total is read with getInt, so a missing key throws before anything on screen
				// changes, and the catch swallows it.
				int total = data.getInt("total");
				totalText.setText(total + "");
				JSONArray jsonList = data.getJSONArray("list");
				for (int j = 0; j < jsonList.length(); j++) {
					JSONObject json = jsonList.getJSONObject(j);
					// score_type is parsed from a string; score stays a string and is shown
					// exactly as sent.
					int scoreType = CommonUtils.parseIntSafe(json
							.getString("score_type"));
					String scoreStr = json.getString("score");
					// Types outside 1 to 8 are ignored, and types absent from the list keep their
					// current text. If a type repeats, the later entry wins: two entries of type 3
					// with scores "20" then "25" leave "25" shown.
					if (scoreType == 1) {
						scoreType1Text.setText(scoreStr);
					} else if (scoreType == 8) {
						scoreType8Text.setText(scoreStr);
					} else if (scoreType == 2) {
						scoreType2Text.setText(scoreStr);
					} else if (scoreType == 3) {
						scoreType3Text.setText(scoreStr);
					} else if (scoreType == 4) {
						scoreType4Text.setText(scoreStr);
					} else if (scoreType == 5) {
						scoreType5Text.setText(scoreStr);
					} else if (scoreType == 7) {
						scoreType7Text.setText(scoreStr);
					} else if (scoreType == 6) {
						scoreType6Text.setText(scoreStr);
					}
				}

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

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_points);
		initViews();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {

		super.onWindowFocusChanged(hasFocus);
		// Runs on every focus gain, so returning to the screen fetches and shows fresh numbers.
		if (hasFocus) {

			MsgCenterManager.getInstance().requestUserScore(this);
		}
	}
}
