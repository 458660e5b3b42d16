/*
 * Click handler for the second font-size tab: it stores size type 1 on the reader and passes that
 * same value to updateFontSizeSelection, so the field and the selection stay in step.
 */
package com.brabedex.wemedia.activity;

import android.view.View;

class ReaderTabSecondListener
    implements android.view.View.OnClickListener
{
    final ReaderActivity readerActivity;

    ReaderTabSecondListener(ReaderActivity readeractivity)
    {
        readerActivity = readeractivity;
    }

    @Override
    public void onClick(View view)
    {
        readerActivity.fontSizeType = 1;
        readerActivity.updateFontSizeSelection(readerActivity.fontSizeType);
    }
}
