/*
 * Click handler for the first font-size tab: it stores size type 0 on the reader and passes that
 * same value to updateFontSizeSelection, so the field and the selection stay in step.
 */
package com.brabedex.wemedia.activity;

import android.view.View;

class ReaderTabFirstListener
    implements android.view.View.OnClickListener
{
    final ReaderActivity readerActivity;

    ReaderTabFirstListener(ReaderActivity readeractivity)
    {
        readerActivity = readeractivity;
    }

    @Override
    public void onClick(View view)
    {
        readerActivity.fontSizeType = 0;
        readerActivity.updateFontSizeSelection(readerActivity.fontSizeType);
    }
}
