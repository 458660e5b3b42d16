/*
 * Starts a media search when Enter is pressed in the search box. On the key-down of keycode 66
 * (Enter) with text that StringUtils.isBlank accepts as non-blank, it stores a new MediaPageLoader
 * built from the trimmed text in the activity, asks it for the next page and hides the soft
 * keyboard.
 */
package com.brabedex.wemedia;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.brabedex.common.util.StringUtils;

class SearchKeyListener
  implements View.OnKeyListener
{
  final MainTabMediaActivity activity;

  SearchKeyListener(MainTabMediaActivity paramMainTabMediaActivity)
  {
    this.activity = paramMainTabMediaActivity;
  }

  public boolean onKey(View paramView, int paramInt, KeyEvent paramKeyEvent)
  {
    if (paramInt == 66)
    {
      if ((paramKeyEvent.getAction() != 0) || (this.activity.searchInput == null))
        return false;
      String str = this.activity.searchInput.getText().toString();
      if (!StringUtils.isBlank(str))
      {
        this.activity.searchAdapter = new MediaPageLoader(this.activity, str.trim());
        this.activity.searchAdapter.loadNextPage();
        if (((InputMethodManager)this.activity.getSystemService("input_method") != null) && (this.activity.getWindow().peekDecorView() != null))
          ((InputMethodManager)this.activity.getSystemService("input_method")).hideSoftInputFromWindow(this.activity.getWindow().peekDecorView().getWindowToken(), 0);
      }
    }
    // Returns false on every path, so the key event is never consumed here and other handlers
    // still receive it.
    return false;
  }
}
