/*
 * Keeps the clear button in step with the search text: empty text hides it as GONE (8), any other
 * text shows it as VISIBLE (0).
 */
package com.brabedex.wemedia;

import android.text.Editable;
import android.text.TextWatcher;

class SearchTextWatcher
  implements TextWatcher
{
  final MainTabMediaActivity activity;

  SearchTextWatcher(MainTabMediaActivity paramMainTabMediaActivity)
  {
    this.activity = paramMainTabMediaActivity;
  }

  public void afterTextChanged(Editable paramEditable)
  {
    // Visibility is checked before setting, so typing a second character after "a" leaves the
    // already visible button alone.
    if (paramEditable.toString().length() == 0)
    {
      if (this.activity.searchClearButton.getVisibility() == 0)
        this.activity.searchClearButton.setVisibility(8);
    }
    else if (this.activity.searchClearButton.getVisibility() != 0)
      this.activity.searchClearButton.setVisibility(0);
  }

  public void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
  }

  public void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
  }
}
