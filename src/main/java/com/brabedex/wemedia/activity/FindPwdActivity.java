/*
 * Screen with a user-name field, a clear button and a next button, whose actions are handled by
 * the FindPwd listener and handler classes. onCreate prefills the field from the "historyUser"
 * preference and builds a popup with an icon, text and a rotating animation. While that popup
 * shows, touch events and key presses are consumed here, so the screen underneath, and the back
 * key, do nothing. Umeng analytics is told of each pause and resume.
 */
package com.brabedex.wemedia.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.compat.actionbar.ActionBarHelper;
import com.brabedex.common.util.Logger;
import com.brabedex.wemedia.BaseActivity;
import com.brabedex.wemedia.R;
import com.umeng.analytics.MobclickAgent;

@SuppressLint("NewApi")
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class FindPwdActivity extends BaseActivity {


    private Button nextButton;
    EditText userInput;
    ImageView clearButton;
    String userName;
    /**
     * A LinearInterpolator keeps the rotation at constant speed with no easing.
     */
    Animation rotateAnimation;
    Handler handler = new FindPwdHandler(this);
    PopupWindow popupWindow;
    private View popupView;
    ImageView popupIcon;
    TextView popupText;
    private ImageView backButton;


    /**
     * Built once from onCreate; the popup wraps its content and is neither focusable nor
     * outside-touchable, so dismissing it is left to code that calls it.
     */
    private void initPopup() {
        rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.loading_rotation);
        LinearInterpolator lin = new LinearInterpolator();
        rotateAnimation.setInterpolator(lin);

        popupWindow = new PopupWindow(getApplicationContext());
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        popupView = inflater.inflate(R.layout.popup_window, null);
        popupIcon = (ImageView) popupView.findViewById(R.id.popup_icon);
        popupText = (TextView) popupView.findViewById(R.id.popup_text);
        popupWindow.setContentView(popupView);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(false);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (popupWindow != null && popupWindow.isShowing()) {
            return true;
        } else {
            return super.dispatchTouchEvent(ev);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // SDK_INT > 10 means API 11 or later, matching @TargetApi(HONEYCOMB); older devices hide
        // the title instead.
        if (Build.VERSION.SDK_INT > 10 && ActionBarHelper.isSupported()) {
            getActionBar().setDisplayOptions(0);
            ActionBarHelper.configure(getActionBar(), true);
        } else {
            Logger.logDebug("onCreate", "no here");
            getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        setContentView(R.layout.activity_find_password);
        backButton = (ImageView) findViewById(R.id.back_icon);
        backButton.setOnClickListener(new FindPwdFinishListener(this));
        userInput = (EditText) findViewById(R.id.user_input);
        userInput.addTextChangedListener(new FindPwdTextWatcher(this));

        clearButton = (ImageView) findViewById(R.id.clear_button);
        clearButton.setOnClickListener(new FindPwdClearListener(this));
        nextButton = (Button) findViewById(R.id.next_button);
        nextButton.setOnClickListener(new FindPwdSubmitListener(this));
        // settingsPrefs comes from BaseActivity; the cursor goes to the end of the prefilled name,
        // for example position 5 for a five-letter name.
        if (settingsPrefs != null) {
            String currentuserName = settingsPrefs.getString("historyUser", "");
            userInput.setText(currentuserName);
            userInput.setSelection(currentuserName.length());
        }
        initPopup();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (popupWindow != null && popupWindow.isShowing()) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // MobclickAgent.onPause and onResume are paired so Umeng can measure session time.
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }


}
