/*
 * Click handler that closes the search panel by calling the activity's hideSearchPanel on every
 * click.
 */
package com.brabedex.wemedia;

import android.view.View;

class MainTabSearchClickListener
  implements View.OnClickListener
{
  final MainTabMediaActivity activity;

  MainTabSearchClickListener(MainTabMediaActivity paramMainTabMediaActivity)
  {
    this.activity = paramMainTabMediaActivity;
  }

  public void onClick(View paramView)
  {
    this.activity.hideSearchPanel();
  }
}
