/*
 * Background task that fetches the comment count for the reader's article and hands it to
 * onCommentCountLoaded on the UI thread.
 */
package com.brabedex.wemedia.activity;

import android.os.AsyncTask;

import com.brabedex.json.ApiUrls2;
import com.brabedex.json.WemediaJsonParser;
import com.brabedex.common.util.HttpUtil;

import org.json.JSONException;
import org.json.JSONObject;

class ReaderCommentCountTask extends AsyncTask
{
    final ReaderActivity readerActivity;

    ReaderCommentCountTask(ReaderActivity readeractivity)
    {
        super();
    	readerActivity = readeractivity;
    }

    protected Integer fetchCommentCount(Void avoid[])
    {
        // Stays 0 when the request fails, the status is non-zero or parsing throws, so any failure
        // reads as zero comments.
        int i = 0;
        JSONObject jsonobject = HttpUtil.getJsonObject(ApiUrls2.getPaperCountUrl(readerActivity.articleId));
        if(jsonobject != null)
        {
	        try
	        {
		        // The count is read with parseUserScore from the same response object.
		        if(jsonobject.getInt("status") == 0)
		            i = WemediaJsonParser.parseUserScore(jsonobject);
	        }catch (JSONException jsonexception)
	        {
	            jsonexception.printStackTrace();
	        }
        }
        return Integer.valueOf(i);
    }

    protected void onCommentCountLoaded(Integer integer)
    {
    }

    @Override
    protected Object doInBackground(Object[] arg0) {
        return fetchCommentCount((Void[])arg0);
    }

    @Override
    protected void onPostExecute(Object arg0) {
       onCommentCountLoaded((Integer)arg0);
        
    }
}
