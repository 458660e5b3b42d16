/*
 * Click handler that opens the reader's comment view, passing the clicked view through to
 * showComment.
 */
package com.brabedex.wemedia.activity;

import android.view.View;

class ReaderCommentClickListener
    implements android.view.View.OnClickListener
{
    final ReaderActivity readerActivity;

    ReaderCommentClickListener(ReaderActivity readeractivity)
    {
        readerActivity = readeractivity;
    }

    @Override
    public void onClick(View view)
    {
        readerActivity.showComment(view);
    }
}
