/*
 * Receives a string result for the private-letter screen and hands it to the letter adapter as its
 * latest message; a result that arrives before the adapter exists is dropped.
 */
package com.brabedex.wemedia.activity;

import com.brabedex.wemedia.personalCenter.callback.StringCallback;

class PrivateLetterCallback
    implements StringCallback
{
    final PrivateLetterActivity privateLetterActivity;

    PrivateLetterCallback(PrivateLetterActivity privateletteractivity)
    {
        privateLetterActivity = privateletteractivity;
    }

    @Override
    public void onResult(String s)
    {
        if(privateLetterActivity.letterAdapter != null)
            privateLetterActivity.letterAdapter.updateLastMessage(s);
    }
}
