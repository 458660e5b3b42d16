/*
 * Callback from the reader's views into ReaderActivity. onCancel opens the read-more page, and
 * onMessage opens the share screen with the activity's article and media fields plus the share
 * text. onStop hides the header layout, stops the header icon animation and hides the title, while
 * onStart does nothing.
 */
package com.brabedex.wemedia.activity;

import android.content.Intent;

import com.brabedex.common.util.Logger;
import com.brabedex.wemedia.listener.ViewListener;

class ReaderShareCallback
    implements ViewListener
{
    final ReaderActivity readerActivity;

    ReaderShareCallback(ReaderActivity readeractivity)
    {
        readerActivity = readeractivity;
    }

    @Override
    public void onCancel()
    {
        // Without a paper description, cancel does nothing; otherwise the description is passed as
        // the url extra together with the static title.
        if(readerActivity.paperDescription != null)
        {
            Intent intent = new Intent();
            intent.setClass(readerActivity.getActivity(), ReadMoreActivity.class);
            intent.putExtra("title", ReaderActivity.articleTitle);
            intent.putExtra("url", readerActivity.paperDescription);
            readerActivity.startActivity(intent);
        }
    }

    @Override
    public void onMessage(String s)
    {
        Logger.logDebug("onSocialShareAction", s);
        // Extras are copied from the activity at the moment of the call, so the share screen sees
        // whatever the article load last stored, including the static title.
        Intent intent = new Intent();
        intent.putExtra("paper_id", readerActivity.articleId);
        intent.putExtra("media_id", readerActivity.mediaId);
        intent.putExtra("paper_title", ReaderActivity.articleTitle);
        intent.putExtra("paper_url", readerActivity.shareUrl);
        intent.putExtra("media_account", readerActivity.paperUrl);
        intent.putExtra("media_author", readerActivity.authorName);
        intent.putExtra("media_avatar", readerActivity.mediaAccount);
        intent.putExtra("media_description", readerActivity.mediaAvatar);
        intent.putExtra("paper_description", readerActivity.mediaDescription);
        intent.putExtra("share_text", s);
        intent.setClass(readerActivity.getActivity(), ReaderShareActivity.class);
        readerActivity.startActivity(intent);
    }

    @Override
    public void onStart()
    {
    }

    @Override
    public void onStop()
    {
        if(readerActivity.headerLayout != null)
            readerActivity.headerLayout.setVisibility(8);
        if(readerActivity.headerIcon != null)
            readerActivity.headerIcon.clearAnimation();
        readerActivity.titleText.setVisibility(8);
    }
}
