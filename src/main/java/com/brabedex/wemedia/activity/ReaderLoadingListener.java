/*
 * Scroll-state listener that swaps the reader's bottom bar and send button. When the flag is true,
 * the bar becomes INVISIBLE (4) and the button VISIBLE (0), and the reverse happens otherwise;
 * INVISIBLE keeps layout space, so neither swap shifts surrounding views.
 */
package com.brabedex.wemedia.activity;

import com.brabedex.wemedia.view.ScrollStateListener;

class ReaderLoadingListener
    implements ScrollStateListener
{
    final ReaderActivity readerActivity;

    ReaderLoadingListener(ReaderActivity readeractivity)
    {
        readerActivity = readeractivity;
    }

    @Override
    public void onScrollStateChanged(boolean flag, int i)
    {
        if(flag)
        {
            readerActivity.bottomBar.setVisibility(4);
            readerActivity.sendButton.setVisibility(0);
            return;
        } else
        {
            readerActivity.bottomBar.setVisibility(0);
            readerActivity.sendButton.setVisibility(4);
            return;
        }
    }
}
