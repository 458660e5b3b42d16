/*
 * Click handler for the personal center's account button that toggles between logged-in and
 * logged-out by asking AccountHolder and writing straight into the activity's views and
 * preferences.
 */
package com.brabedex.wemedia.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.brabedex.wemedia.loader.AccountHolder;

/**
 * Logs the user out when logged in, otherwise opens the login screen.
 */
class LogInOutClickListener
    implements android.view.View.OnClickListener
{
    final PersonalCenterActivity personalCenterActivity;

    LogInOutClickListener(PersonalCenterActivity personalcenteractivity)
    {
        personalCenterActivity = personalcenteractivity;
    }

    @Override
    public void onClick(View view)
    {
        if(AccountHolder.isVerified())
        {
            // Logout happens before the views are reset; the name and description fall back to
            // fixed string resources, and the settings and message buttons are set to GONE (8).
            AccountHolder.logout();
            personalCenterActivity.nameView.setText(0x7f0a008f);
            personalCenterActivity.descView.setText(0x7f0a0090);
            personalCenterActivity.settingsButton.setVisibility(8);
            personalCenterActivity.messageButton.setVisibility(8);
            personalCenterActivity.authButton.setText(0x7f0a0094);
            // accountPrefs may be null; when present, every stored key is cleared, and commit()
            // writes the change synchronously before returning.
            if(personalCenterActivity.accountPrefs != null)
            {
                android.content.SharedPreferences.Editor editor = personalCenterActivity.accountPrefs.edit();
                editor.clear();
                editor.commit();
            }
            return;
        } else
        {
            Intent intent = new Intent();
            intent.setClass(personalCenterActivity, LogInActivity.class);
            personalCenterActivity.startActivity(intent);
            return;
        }
    }
}
