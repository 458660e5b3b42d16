/*
 * Handler for the settings screen whose handleMessage only calls the base Handler, so messages
 * sent to it change nothing on the screen.
 */
package com.brabedex.wemedia.activity;

import android.os.Handler;
import android.os.Message;

class SetActivityHandler extends Handler
{
    final MoreSetActivity moreSetActivity;

    SetActivityHandler(MoreSetActivity moresetactivity)
    {
        super();
        moreSetActivity = moresetactivity;
    }

    @Override
    public void handleMessage(Message message)
    {
        super.handleMessage(message);
    }
}
