package com.brabedex.wemedia;

import android.view.animation.Animation;

class ImageAnimationListener
  implements Animation.AnimationListener
{
  final MainTabMediaActivity activity;

  ImageAnimationListener(MainTabMediaActivity paramMainTabMediaActivity)
  {
    this.activity = paramMainTabMediaActivity;
  }

  /**
   * The search icon switches drawables at animation start and end; the ids are used as they stand.
   */
  public void onAnimationEnd(Animation paramAnimation)
  {
    this.activity.searchIcon.setImageResource(2130837743);
  }

  public void onAnimationRepeat(Animation paramAnimation)
  {
  }

  public void onAnimationStart(Animation paramAnimation)
  {
    this.activity.searchIcon.setImageResource(2130837742);
  }
}
