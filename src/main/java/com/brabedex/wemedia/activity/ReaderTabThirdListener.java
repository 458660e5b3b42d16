/*
 * Click handler for the third font-size tab: it stores size type 2 on the reader and passes that
 * same value to updateFontSizeSelection, so the field and the selection stay in step.
 */
package com.brabedex.wemedia.activity;

import android.view.View;

class ReaderTabThirdListener
    implements android.view.View.OnClickListener
{
    final ReaderActivity readerActivity;

    ReaderTabThirdListener(ReaderActivity readeractivity)
    {
        readerActivity = readeractivity;
    }

    @Override
    public void onClick(View view)
    {
        readerActivity.fontSizeType = 2;
        readerActivity.updateFontSizeSelection(readerActivity.fontSizeType);
    }
}
