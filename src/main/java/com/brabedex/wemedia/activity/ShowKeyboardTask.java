/*
 * Timer task that toggles the soft keyboard for the notification reply screen through the input
 * method service; the hide flag 2 is HIDE_NOT_ALWAYS.
 */
package com.brabedex.wemedia.activity;

import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

class ShowKeyboardTask extends TimerTask
{
    final NotificationReplyActivity notificationReplyActivity;

    ShowKeyboardTask(NotificationReplyActivity notificationreplyactivity)
    {
        super();
        notificationReplyActivity = notificationreplyactivity;
    }

    @Override
    public void run()
    {
        ((InputMethodManager)notificationReplyActivity.getSystemService("input_method")).toggleSoftInput(0, 2);
    }
}
