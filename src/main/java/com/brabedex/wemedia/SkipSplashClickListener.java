/*
 * Skip button handler that calls slideOutContent with 0. The splash runnable passes 3000 instead.
 */
package com.brabedex.wemedia;

import android.view.View;

class SkipSplashClickListener
    implements android.view.View.OnClickListener
{
    final MainTabActivity activity;

    SkipSplashClickListener(MainTabActivity mainTabActivity)
    {
        super();
        activity = mainTabActivity;
    }

    @Override
    public void onClick(View view)
    {
        activity.slideOutContent(0L);
    }
}
