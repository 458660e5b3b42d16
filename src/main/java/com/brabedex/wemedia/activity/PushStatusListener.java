/*
 * Mirrors the push toggle into the settings preferences: every checked change stores the new state
 * under the pushstatus key and commits it synchronously.
 */
package com.brabedex.wemedia.activity;

import android.widget.CompoundButton;

class PushStatusListener
    implements android.widget.CompoundButton.OnCheckedChangeListener
{
    final MoreSetActivity moreSetActivity;

    PushStatusListener(MoreSetActivity moresetactivity)
    {
        moreSetActivity = moresetactivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundbutton, boolean flag)
    {
        moreSetActivity.pushPrefs.edit().putBoolean("pushstatus", flag).commit();
    }
}
