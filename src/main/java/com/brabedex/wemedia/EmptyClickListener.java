/*
 * Click listener that holds its MainTabMediaActivity but does nothing when a view is clicked.
 */
package com.brabedex.wemedia;

import android.view.View;

class EmptyClickListener
    implements android.view.View.OnClickListener
{
    final MainTabMediaActivity activity;

    EmptyClickListener(MainTabMediaActivity mediaActivity)
    {
        super();
        activity = mediaActivity;
    }

    @Override
    public void onClick(View view)
    {
    }
}
