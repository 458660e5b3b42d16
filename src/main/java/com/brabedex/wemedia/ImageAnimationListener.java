/*
 * Swaps the activity's searchIcon between two drawables around an animation: the start image when
 * it begins and the end image when it finishes, while repeats change nothing.
 */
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

  public void onAnimationEnd(Animation paramAnimation)
  {
    this.activity.searchIcon.setImageResource(R.drawable.ic_search_anim_end);
  }

  public void onAnimationRepeat(Animation paramAnimation)
  {
  }

  public void onAnimationStart(Animation paramAnimation)
  {
    this.activity.searchIcon.setImageResource(R.drawable.ic_search_anim_start);
  }
}
