/*
 * Runs as an AsyncTask only to order two UI steps: onPreExecute hides the soft keyboard from the
 * activity's decor window, the background step does no work and returns null, and onPostExecute
 * then plays slideOutAnimation on searchContainer when both exist.
 */
package com.brabedex.wemedia;

import android.os.AsyncTask;
import android.view.inputmethod.InputMethodManager;

class HideInputAnimTask extends AsyncTask
{
  final MainTabMediaActivity activity;

  HideInputAnimTask(MainTabMediaActivity paramMainTabMediaActivity)
  {
    this.activity = paramMainTabMediaActivity;
  }

  protected String loadInBackground(Void[] paramArrayOfVoid)
  {
    return null;
  }

  protected void showAnimation(String paramString)
  {
    if ((this.activity.searchContainer != null) && (this.activity.slideOutAnimation != null))
      this.activity.searchContainer.startAnimation(this.activity.slideOutAnimation);
  }

  protected Object doInBackground(Object[] paramArrayOfObject)
  {
    return loadInBackground((Void[])paramArrayOfObject);
  }

  protected void onPostExecute(Object paramObject)
  {
    showAnimation((String)paramObject);
  }

  protected void onPreExecute()
  {
    // The input service and the decor view are both checked first, because the window token comes
    // from the decor view; the keyboard is hidden with no flags.
    if (((InputMethodManager)this.activity.getSystemService("input_method") != null) && (this.activity.getWindow().peekDecorView() != null))
      ((InputMethodManager)this.activity.getSystemService("input_method")).hideSoftInputFromWindow(this.activity.getWindow().peekDecorView().getWindowToken(), 0);
  }
}
