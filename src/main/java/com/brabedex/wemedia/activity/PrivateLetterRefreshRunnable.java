/*
 * Runnable that tells the private-letter adapter its data changed; because this touches views, it
 * must run on the UI thread.
 */
package com.brabedex.wemedia.activity;

class PrivateLetterRefreshRunnable
    implements Runnable
{
    final PrivateLetterActivity privateLetterActivity;

    PrivateLetterRefreshRunnable(PrivateLetterActivity privatelettvetivity)
    {
        privateLetterActivity = privatelettvetivity;
    }

    @Override
    public void run()
    {
        privateLetterActivity.letterAdapter.notifyDataSetChanged();
    }
}
