/*
 * Raw AsyncTask whose background step returns null and whose completion calls the activity's
 * initViews on the UI thread. The Object-typed overrides cast their arguments and forward them to
 * the typed methods.
 */
package com.brabedex.wemedia;

import android.os.AsyncTask;

class MediaLoadTask extends AsyncTask
{
    final MainTabMediaActivity activity;

    MediaLoadTask(MainTabMediaActivity mediaActivity)
    {
        super();
        activity = mediaActivity;
    }

    protected String loadInBackground(Void avoid[])
    {
        return null;
    }

    protected void onContentLoaded(String s)
    {
        activity.initViews();
    }

    @Override
    protected void onPostExecute(Object obj)
    {
        // The cast cannot fail, because the value is the String returned by loadInBackground.
        onContentLoaded((String)obj);
    }

    @Override
    protected Object doInBackground(Object aobj[])
    {
        return loadInBackground((Void[])aobj);
    }

}
