/*
 * Animation listener that sets the activity's searchPanel to GONE (8) when the animation it
 * listens to ends, if the panel exists; start and repeat events are ignored.
 */
package com.brabedex.wemedia;

import android.view.animation.Animation;

class HideViewAnimationListener
  implements Animation.AnimationListener
{
  final MainTabMediaActivity activity;

  HideViewAnimationListener(MainTabMediaActivity paramMainTabMediaActivity)
  {
    this.activity = paramMainTabMediaActivity;
  }

  public void onAnimationEnd(Animation paramAnimation)
  {
    if (this.activity.searchPanel != null)
      this.activity.searchPanel.setVisibility(8);
  }

  public void onAnimationRepeat(Animation paramAnimation)
  {
  }

  public void onAnimationStart(Animation paramAnimation)
  {
  }
}
