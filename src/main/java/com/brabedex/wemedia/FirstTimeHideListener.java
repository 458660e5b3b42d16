/*
 * On click, hides the view it was built with and stores a false mainMediaFirstTime flag in the
 * activity's settings preferences.
 */
package com.brabedex.wemedia;

import android.view.View;

class FirstTimeHideListener
    implements android.view.View.OnClickListener
{
    final MainTabMediaActivity activity;
    private final View container;

    FirstTimeHideListener(MainTabMediaActivity mediaActivity, View view)
    {
        super();
        activity = mediaActivity;
        container = view;
    }

    @Override
    public void onClick(View view)
    {
        container.setVisibility(View.GONE);
        android.content.SharedPreferences.Editor editor = activity.settingsPrefs.edit();
        editor.putBoolean("mainMediaFirstTime", false);
        // commit writes synchronously, so the flag is already stored when onClick returns.
        editor.commit();
    }
}
