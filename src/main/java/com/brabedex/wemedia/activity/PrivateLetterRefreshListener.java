/*
 * Load-more callback for the private-letter list; instead of fetching a further page, it asks the
 * activity to reload the letters.
 */
package com.brabedex.wemedia.activity;

import com.brabedex.common.widget.refresh.LoadMoreListener;

class PrivateLetterRefreshListener
    implements LoadMoreListener
{
    final PrivateLetterActivity privateLetterActivity;

    PrivateLetterRefreshListener(PrivateLetterActivity privatelettvetivity)
    {
        privateLetterActivity = privatelettvetivity;
    }

    @Override
    public void onLoadMore()
    {
       privateLetterActivity.reload();
    }
}
