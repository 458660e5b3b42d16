/*
 * Click handler that closes the read-more screen by finishing the activity returned from
 * getActivity().
 */
package com.brabedex.wemedia.activity;

import android.view.View;

class ReadMoreCloseListener
    implements android.view.View.OnClickListener
{
    final ReadMoreActivity readMoreActivity;

    ReadMoreCloseListener(ReadMoreActivity readmoreactivity)
    {
        readMoreActivity = readmoreactivity;
    }

    @Override
    public void onClick(View view)
    {
        readMoreActivity.getActivity().finish();
    }
}
