/*
 * Click handler that opens the search panel by calling the activity's showSearchPanel on every
 * click.
 */
package com.brabedex.wemedia;

import android.view.View;

class MainTabMoreClickListener
  implements View.OnClickListener
{
  final MainTabMediaActivity activity;

  MainTabMoreClickListener(MainTabMediaActivity paramMainTabMediaActivity)
  {
    this.activity = paramMainTabMediaActivity;
  }

  public void onClick(View paramView)
  {
    this.activity.showSearchPanel();
  }
}
