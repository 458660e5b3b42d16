/*
 * Fetches one page of media accounts matching a keyword and shows them in searchResultList. search
 * stores the keyword and page, resets hasResults and executes, so each search needs a new task
 * because an AsyncTask can run only once. The activity's searching flag is true from onPreExecute
 * until showResults finishes, both on the UI thread.
 */
package com.brabedex.wemedia;

import android.os.AsyncTask;
import android.widget.Toast;

import com.brabedex.common.util.HttpUtil;
import com.brabedex.common.util.Logger;
import com.brabedex.json.ApiUrls2;
import com.brabedex.json.WemediaJsonParser;
import com.brabedex.wemedia.adapter.MediaPeopleListAdapter;
import com.brabedex.wemedia.info.MediaPeople;

import org.json.JSONException;
import org.json.JSONObject;

class SearchMediasTask extends AsyncTask
{
  private String keyword;
  private int page = 0;
  private MediaPeople[] results;
  final MainTabMediaActivity activity;
  private boolean hasResults = false;

  public SearchMediasTask(MainTabMediaActivity paramMainTabMediaActivity)
  {
    this.activity = paramMainTabMediaActivity;
  }

  protected String fetchResults(Void[] paramArrayOfVoid)
  {
    // Reset before the request so a failed or non-zero-status response reaches showResults as
    // null.
    this.results = null;
    JSONObject localJSONObject = HttpUtil.getJsonObject(ApiUrls2.getMediaListByKeywordUrl(this.keyword, this.page));
    Logger.logDebug("GetMediasSearchResultTask", ApiUrls2.getMediaListByKeywordUrl(this.keyword, this.page));
    if (localJSONObject != null)
    {
      try
      {
        int i = localJSONObject.getInt("status");
        if (i == 0)
        {
          this.hasResults = true;
          this.results = WemediaJsonParser.parseMediaPeoples(localJSONObject);
          Logger.logDebug("GetDataTask", "newArticles has values");
        }
      }
      catch (JSONException localJSONException)
      {
        localJSONException.printStackTrace();
      }
    }
    return null;
  }

  protected void showResults(String paramString)
  {
    // A status-0 reply installs a new adapter, even for an empty array; null or zero results then
    // also show the short no-result toast, so an empty array gives both an empty list and the
    // toast.
    if ((this.hasResults) && (this.results != null))
    {
      MediaPeopleListAdapter localMediaPeopleAdapter = new MediaPeopleListAdapter(this.activity.searchResultList, this.results, this.activity);
      this.activity.searchResultList.setAdapter(localMediaPeopleAdapter);
    }
    if ((this.results == null) || ((this.results != null) && (this.results.length == 0)))
      Toast.makeText(this.activity.getApplicationContext(), R.string.search_media_no_result, 0).show();
    this.activity.searching = false;
  }

  protected Object doInBackground(Object[] paramArrayOfObject)
  {
    return fetchResults((Void[])paramArrayOfObject);
  }

  protected void onPostExecute(Object paramObject)
  {
    showResults((String)paramObject);
  }

  protected void onPreExecute()
  {
    this.activity.searching = true;
  }

  public void search(String paramString, int paramInt)
  {
    this.keyword = paramString;
    this.page = paramInt;
    this.hasResults = false;
    execute(new Void[0]);
  }
}
