/*
 * Background loader for the more-tags screen that makes two HTTP requests for one category and
 * fills the activity's shared fields. onPreExecute raises the activity's isLoaded flag on the UI
 * thread. doInBackground runs the hot-tags request into tagNames and then the class request, using
 * the activity's type and page, into tags. onPostExecute binds the results and lowers the flag, so
 * the fields written on the worker thread are read back on the UI thread.
 */
package com.brabedex.wemedia.activity;

import android.os.AsyncTask;

import com.brabedex.json.ApiUrls2;
import com.brabedex.json.JsonDataParser;
import com.brabedex.common.util.HttpUtil;
import com.brabedex.common.util.Logger;
import com.brabedex.wemedia.adapter.TagsGridAdapter;

import org.json.JSONException;
import org.json.JSONObject;

class MoreTagsLoadTask extends AsyncTask
{
    final MoreTagsActivity moreTagsActivity;
    private int categoryId;
    /**
     * Set only when the class request answers with status 0; onLoadFinished uses it to decide
     * whether to rebuild the grid.
     */
    private boolean hasNewArticles;

    public MoreTagsLoadTask(MoreTagsActivity moretagsactivity, int i, int j)
    {
        super();
        moreTagsActivity = moretagsactivity;
        categoryId = i;
        hasNewArticles = false;
    }

    private void loadNewArticles()
    {
        // Cleared before the request, so a failed or non-zero-status response leaves tags null
        // instead of the previous page's list.
        moreTagsActivity.tags = null;
        JSONObject jsonobject = HttpUtil.getJsonObject(ApiUrls2.getTagsByClassUrl(categoryId, moreTagsActivity.type, moreTagsActivity.page));
        if(jsonobject != null)
        {
        	try
        	{
	            if(jsonobject.getInt("status") == 0)
	            {
	                hasNewArticles = true;
	                moreTagsActivity.tags = JsonDataParser.parseTagList(jsonobject);
	                Logger.logDebug("GetDataTask", "newArticles has values");
	            }
        	}
        	catch(JSONException jsonexception)
	        {
	            jsonexception.printStackTrace();
	        }
        }
    }

    private void loadArticles()
    {
        // Reset first for the same reason: on failure tagNames stays null, and showTags then
        // receives null.
        moreTagsActivity.tagNames = null;
        JSONObject jsonobject = HttpUtil.getJsonObject(ApiUrls2.getHotTagsByClassUrl(categoryId));
        if(jsonobject != null)
        {
        	try
        	{
	            if(jsonobject.getInt("status") == 0)
	                moreTagsActivity.tagNames = JsonDataParser.parseTagList(jsonobject);
        	}
        	catch(JSONException jsonexception)
	        {
	            jsonexception.printStackTrace();
	        }
        }
    }

    protected String fetchInBackground(Void avoid[])
    {
    	// Hot tags are fetched before the class tags; the String result is always null and only
    	// signals completion.
    	loadArticles();
        loadNewArticles();

        return null;
    }

    protected void onLoadFinished(String s)
    {
        // The grid adapter is replaced only after a successful class request; otherwise the grid
        // keeps its current adapter.
        if(hasNewArticles && moreTagsActivity.tags != null)
            moreTagsActivity.tagsGrid.setAdapter(new TagsGridAdapter(moreTagsActivity.context, moreTagsActivity.tags, false));
        moreTagsActivity.isLoaded = false;
        moreTagsActivity.showTags(moreTagsActivity.tagNames);
        // The header animation and layout are cleared whether or not either request succeeded; 0
        // is View.VISIBLE and 8 is View.GONE.
        if(moreTagsActivity.loadingAnimation != null)
            moreTagsActivity.headerIcon.clearAnimation();
        if(moreTagsActivity.headerLayout != null && moreTagsActivity.headerLayout.getVisibility() == 0)
            moreTagsActivity.headerLayout.setVisibility(8);
        int i;
        if(hasNewArticles && moreTagsActivity.tags != null)
            i = moreTagsActivity.tags.size();
    }

    @Override
    protected Object doInBackground(Object aobj[])
    {
        return fetchInBackground(null);
    }

    @Override
    protected void onPostExecute(Object obj)
    {
        onLoadFinished((String)obj);
    }

    @Override
    protected void onPreExecute()
    {
        // Runs on the UI thread before doInBackground, marking the activity as busy until
        // onLoadFinished resets the flag.
        moreTagsActivity.isLoaded = true;
    }
}
