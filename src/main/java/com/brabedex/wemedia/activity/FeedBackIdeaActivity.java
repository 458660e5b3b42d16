/*
 * Collects feedback text and reports the server reply in a centered toast. onCreate sets the
 * title, sizes and labels the submit button and attaches FeedBackClickListener; onJsonResult turns
 * the status into a success or failure toast and then cancels loadingDialog.
 */
package com.brabedex.wemedia.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.brabedex.json.JsonRequestTask;
import com.brabedex.common.util.Logger;
import com.brabedex.common.util.ScreenInfo;
import com.brabedex.wemedia.R;
import com.brabedex.wemedia.listener.JsonCallback;
import com.brabedex.wemedia.view.LoadingDialog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends feedback and reports the outcome in a centered toast. FeedBackClickListener handles the
 * submit tap.
 */
public class FeedBackIdeaActivity extends Activity implements JsonCallback{

    TextView titleView,submitButton;
    LoadingDialog loadingDialog;
    private Toast toast;
    int retryCount;

    @Override
    public void onJsonResult(int reqId, int id, JSONObject object) {
        Logger.printLog("httpCallBack----" + object);
        if (object != null) {
            try {
                int status = object.getInt("status");
                if (status == 0) {
                    // The toast field keeps a reference to the most recent toast.
                    toast = Toast.makeText(FeedBackIdeaActivity.this,
                            getResources().getString(R.string.feedback_success), Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();

                } else {
                    toast = Toast.makeText(FeedBackIdeaActivity.this,
                            getResources().getString(R.string.feedback_failure), Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            } catch (JSONException e) {
                e.printStackTrace();

            }
        } else {
            toast = Toast.makeText(FeedBackIdeaActivity.this,
                    getResources().getString(R.string.feedback_failure), Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
        // Reached after every branch, including the exception, so the dialog closes whatever the
        // outcome.
        if (loadingDialog != null)
        loadingDialog.cancel();

    }

    private View.OnClickListener submitListener = new FeedBackClickListener(this);
    EditText feedbackInput;
    String content ="",contact = null;
    JsonRequestTask httpTask;

    public void back(View v) {
        onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedbackidea_activity);
        titleView = (TextView) findViewById(R.id.personal_infor_title_tv);
        submitButton = (TextView) findViewById(R.id.submit_button);
        submitButton.setOnClickListener(submitListener);
        titleView.setText(getResources().getString(R.string.feedback_title));
        submitButton.setText("确定");
        // 66 × 30 dp is converted to pixels because these setters take pixel values.
        submitButton.setWidth(ScreenInfo.dpToPx(66));
        submitButton.setHeight(ScreenInfo.dpToPx(30));
        submitButton.setBackgroundResource(R.drawable.submit_button_bg);
        feedbackInput = (EditText) findViewById(R.id.feedback_input);
    }

}
