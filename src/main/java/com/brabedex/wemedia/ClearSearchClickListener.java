/*
 * Click handler that empties the activity's searchInput field by setting its text to an empty
 * string.
 */
package com.brabedex.wemedia;

import android.view.View;

class ClearSearchClickListener
  implements View.OnClickListener
{
  final MainTabMediaActivity activity;

  ClearSearchClickListener(MainTabMediaActivity paramMainTabMediaActivity)
  {
    this.activity = paramMainTabMediaActivity;
  }

  public void onClick(View paramView)
  {
    this.activity.searchInput.setText("");
  }
}
