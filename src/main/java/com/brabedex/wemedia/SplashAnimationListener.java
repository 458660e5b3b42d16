/*
 * Runs when the splash animation ends: it marks the transition finished and, where the action bar
 * is supported, refreshes the options menu.
 */
package com.brabedex.wemedia;

import android.view.View;
import android.view.animation.Animation;

import com.compat.actionbar.ActionBarHelper;

class SplashAnimationListener
    implements android.view.animation.Animation.AnimationListener
{
    final MainTabActivity activity;

    SplashAnimationListener(MainTabActivity mainTabActivity)
    {
        super();
        activity = mainTabActivity;
    }

    @Override
    public void onAnimationEnd(Animation animation)
    {
        // The slide layout is hidden only when a transition image exists.
        if(activity.transitionImage != null)
            activity.slideLayout.setVisibility(View.GONE);
        activity.transitionFinished = true;
        // API level 11 or higher with ActionBarHelper support: backPressed is reset and the menu
        // rebuilt so it reflects the finished transition.
        if(android.os.Build.VERSION.SDK_INT > 10 && ActionBarHelper.isSupported())
        {
            activity.backPressed = false;
            activity.invalidateOptionsMenu();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation)
    {
    }

    @Override
    public void onAnimationStart(Animation animation)
    {
    }
}
