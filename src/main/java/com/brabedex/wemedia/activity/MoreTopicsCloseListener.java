/*
 * Click handler that closes the more-topics screen by finishing the activity it was built with,
 * returning to whatever lies below it on the back stack.
 */
package com.brabedex.wemedia.activity;

import android.view.View;

class MoreTopicsCloseListener
    implements android.view.View.OnClickListener
{
    final MoreTopicsActivity moreTopicsActivity;

    MoreTopicsCloseListener(MoreTopicsActivity movetopicsactivity)
    {
        moreTopicsActivity = movetopicsactivity;
    }

    @Override
    public void onClick(View view)
    {
        moreTopicsActivity.finish();
    }
}
