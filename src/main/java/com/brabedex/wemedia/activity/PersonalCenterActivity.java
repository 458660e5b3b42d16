/*
 * Shows the personal center screen. It has a header with a close button and title, the account's
 * name and description, and three buttons wired to OpenModifyNickListener, OpenModifyPwdListener
 * and LogInOutClickListener. What the name area shows, whether the first two buttons are visible
 * and the label of the third all depend on AccountHolder.isVerified. That check runs in onCreate
 * and again in every onResume, so returning from another screen shows the current account state.
 * onPause and onResume also report the screen to Umeng's MobclickAgent.
 */
package com.brabedex.wemedia.activity;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.compat.actionbar.ActionBarHelper;
import com.brabedex.common.util.Logger;
import com.brabedex.wemedia.BaseActivity;
import com.brabedex.wemedia.R;
import com.brabedex.wemedia.loader.AccountHolder;
import com.umeng.analytics.MobclickAgent;

public class PersonalCenterActivity extends BaseActivity
{
    private ImageView avatarView;
    private TextView titleView;
    TextView nameView;
    TextView descView;
    Button settingsButton;
    Button messageButton;
    Button authButton;

    private void initViews()
    {
        // The view found by the close-button id gets the back drawable and a
        // PersonalCenterCloseListener bound to this activity.
        avatarView = (ImageView) this.findViewById(R.id.personal_center_close_button);
        avatarView.setImageResource(R.drawable.back_button_drawable);
        avatarView.setOnClickListener(new PersonalCenterCloseListener(this));
        titleView = (TextView) this.findViewById(R.id.personal_center_random);
        titleView.setText(R.string.avatar_plain_center_activity_name);
        nameView = (TextView) this
                .findViewById(R.id.personal_center_name);
        // Fake bold makes the paint draw the name in bold without needing a bold typeface.
        nameView.getPaint().setFakeBoldText(true);
        descView = (TextView) this
                .findViewById(R.id.personal_center_description);
        settingsButton = (Button) this
                .findViewById(R.id.personal_center_settings);
        settingsButton.setOnClickListener(new OpenModifyNickListener(this));
        messageButton = (Button) this
                .findViewById(R.id.personal_center_message);
        messageButton.setOnClickListener(new OpenModifyPwdListener(this));
        authButton = (Button) this.findViewById(R.id.personal_center_auth);
        authButton.setOnClickListener(new LogInOutClickListener(this));
    }
    
    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features cannot be requested after content is set, so this branch must run before
        // setContentView.
        if ((Build.VERSION.SDK_INT > 10) && (ActionBarHelper.isSupported()))
        {
            this.getActionBar().setDisplayOptions(0);
            ActionBarHelper.configure(this.getActionBar(), true);
        }
        else
        {
            Logger.logDebug("onCreate", "no here");
            this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        setContentView(R.layout.plain_center);

        initViews();
        // Verified accounts see nickname and user name, both profile buttons and the logout label;
        // otherwise the screen shows placeholder texts, hides those buttons and shows the login
        // label.
        if (AccountHolder.isVerified())
        {
            nameView.setText(AccountHolder.getNickname());
            descView.setText(AccountHolder.getUserName());
            settingsButton.setVisibility(View.VISIBLE);
            messageButton.setVisibility(View.VISIBLE);
            authButton.setText(R.string.personal_center_logout);
        }
        else
        {
            nameView.setText(R.string.personal_center_login_name);
            descView.setText(R.string.personal_center_login_desc);
            settingsButton.setVisibility(View.GONE);
            messageButton.setVisibility(View.GONE);
            authButton.setText(R.string.personal_center_login);
        }
    }
    
    @Override
    public void onPause()
    {
        super.onPause();
        // Analytics session tracking is paired with the MobclickAgent.onResume call below.
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        MobclickAgent.onResume(this);
        // Repeats the onCreate branch so that logging in or out on another screen shows up when
        // this one returns to the foreground.
        if (AccountHolder.isVerified())
        {
            nameView.setText(AccountHolder.getNickname());
            descView.setText(AccountHolder.getUserName());
            settingsButton.setVisibility(View.VISIBLE);
            messageButton.setVisibility(View.VISIBLE);
            authButton.setText(R.string.personal_center_logout);
        }
        else
        {
            nameView.setText(R.string.personal_center_login_name);
            descView.setText(R.string.personal_center_login_desc);
            settingsButton.setVisibility(View.GONE);
            messageButton.setVisibility(View.GONE);
            authButton.setText(R.string.personal_center_login);
        }
    }
}
