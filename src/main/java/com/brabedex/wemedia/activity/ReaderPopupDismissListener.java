/*
 * Popup dismiss listener that sets the reader's isPaused flag to true whenever the popup closes,
 * whatever caused the dismissal.
 */
package com.brabedex.wemedia.activity;

import android.widget.PopupWindow;

class ReaderPopupDismissListener
    implements android.widget.PopupWindow.OnDismissListener
{
    final ReaderActivity readerActivity;

    ReaderPopupDismissListener(ReaderActivity readeractivity)
    {
        readerActivity = readeractivity;
    }

    @Override
    public void onDismiss()
    {
        readerActivity.isPaused = true;
    }
}
