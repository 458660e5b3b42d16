/*
 * Timer task that, on the timer's thread, toggles the soft keyboard with no show flags and
 * HIDE_NOT_ALWAYS (2) as the hide flag.
 */
package com.brabedex.wemedia;

import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

class SoftInputToggleTask extends TimerTask
{
  final MainTabMediaActivity activity;

  SoftInputToggleTask(MainTabMediaActivity paramMainTabMediaActivity)
  {
    this.activity = paramMainTabMediaActivity;
  }

  public void run()
  {
    ((InputMethodManager)this.activity.getSystemService("input_method")).toggleSoftInput(0, 2);
  }
}
