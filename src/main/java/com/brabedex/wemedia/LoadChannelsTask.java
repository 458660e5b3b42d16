/*
 * Builds the channel pages of the media tab in two passes. onPreExecute, on the UI thread, parses
 * the cached channel list file and, if it yields channels, rebuilds pageList after its first page
 * and rebinds the tab bar. The background step then fetches from the network unless a cached list
 * was loaded and the file passes the age check, writing a good response back to the cache file.
 * onPostExecute rebuilds the pages again only when that network response had status 0, so a cache
 * hit or a failed fetch leaves the cached pages in place.
 */
package com.brabedex.wemedia;

import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;

import com.brabedex.common.slidingtabbar.TabInfo;
import com.brabedex.common.util.CacheFileUtil;
import com.brabedex.common.util.HttpUtil;
import com.brabedex.common.util.Logger;
import com.brabedex.common.util.ScreenInfo;
import com.brabedex.common.util.TimeUtils;
import com.brabedex.json.ApiUrls2;
import com.brabedex.json.WemediaJsonParser;
import com.brabedex.wemedia.info.MediaChannel;
import com.brabedex.wemedia.loader.CacheFiles;
import com.brabedex.wemedia.loader.MediaDataLoader;
import com.brabedex.wemedia.view.TTMediasListView;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

class LoadChannelsTask extends AsyncTask
{
  private MediaChannel[] channels;
  final MainTabMediaActivity activity;
  /**
   * Set only when a network response parsed with status 0; applyChannels does nothing while it is
   * false.
   */
  private boolean hasRemoteData = false;

  public LoadChannelsTask(MainTabMediaActivity paramMainTabMediaActivity)
  {
    this.activity = paramMainTabMediaActivity;
  }

  private void loadCachedChannels()
  {
    File localFile = CacheFiles.getAllTitlesFile();
    // Cleared first so a missing, unreadable or non-zero-status cache leaves channels null and the
    // page list untouched.
    this.channels = null;
    if ((localFile != null) && (localFile.exists()) && (localFile.isFile()))
    {
      JSONObject localJSONObject = CacheFileUtil.readJsonObject(localFile);
      if (localJSONObject != null)
      {
        try
        {
          if (localJSONObject.getInt("status") == 0)
            this.channels = WemediaJsonParser.parseSortedMediaChannels(localJSONObject);
        }
        catch (JSONException localJSONException)
        {
          localJSONException.printStackTrace();
        }
      }
    }
    if (this.channels != null)
    {
      // keep the first page, replace the channel pages after it
      if (this.activity.pageList.size() > 1)
      {
        // Removes from the end down to index 1 so earlier indices don't shift; with five pages it
        // removes 4, 3, 2 and 1, keeping page 0.
        for (int i = -1 + this.activity.pageList.size(); i > 0; --i)
          this.activity.pageList.remove(i);
      }
      for (int i = 0; i < this.channels.length; ++i)
      {
        // Each channel gets a fresh page view whose list carries a refresh-time tag from
        // buildTag(channel id); the remote path in applyChannels sets no such tag.
        View localView = LayoutInflater.from(this.activity.getApplicationContext()).inflate(R.layout.pager_main_tab_media_common, null);
        ((TTMediasListView)localView.findViewById(R.id.ttmlv_pager_main_tab_media_common)).setRefreshTimeTag(this.activity.buildTag(this.channels[i].getId()));
        // Tab position is the channel position plus one, so a channel at position 0 becomes tab 1.
        this.activity.pageList.add(new MediaDataLoader(this.activity.viewPager, new TabInfo(this.channels[i].getId(), this.channels[i].getTitle(), localView, 1 + this.channels[i].getPosition(), true, false, ""), 1, ScreenInfo.refreshScreenWidth(this.activity), this.activity));
      }
      if (this.activity.tabBar != null)
      {
        this.activity.tabBar.setViewPager(this.activity.viewPager, false);
        Logger.logDebug("onPostExecute", "2");
      }
    }
  }

  protected String fetchChannels(Void[] paramArrayOfVoid)
  {
    // i != 0 when the channels came from the network and should be written to the cache file
    int i = 1;
    File localFile = CacheFiles.getAllTitlesFile();
    JSONObject localJSONObject;
    // The network is skipped only when onPreExecute already produced channels and the cache file
    // exists with an age passing the daysBetween check; i then becomes 0 and the JSON stays null.
    if ((this.channels != null) && (localFile != null) && (localFile.isFile()) && (localFile.exists()) && (TimeUtils.daysBetween(localFile.lastModified(), System.currentTimeMillis()) >= 0L))
    {
      i = 0;
      localJSONObject = null;
    }
    else
    {
      localJSONObject = HttpUtil.fetchJsonObject(ApiUrls2.getMediaClassUrl());
      Logger.logDebug("onPostExecute", "13");
    }
    try
    {
      // A null or non-zero-status response leaves channels holding the cached result and
      // hasRemoteData false.
      if ((localJSONObject != null) && (localJSONObject.getInt("status") == 0))
      {
        this.hasRemoteData = true;
        this.channels = WemediaJsonParser.parseSortedMediaChannels(localJSONObject);
        if (i != 0)
          CacheFileUtil.writeText(localJSONObject.toString(), localFile);
      }
    }
    catch (JSONException localJSONException)
    {
      localJSONException.printStackTrace();
    }
    return null;
  }

  public void start()
  {
    execute(new Void[0]);
  }

  /**
   * Runs on the UI thread after fetchChannels; the tab bar is rebound only when both the pager
   * adapter and the tab bar exist.
   */
  protected void applyChannels(String paramString)
  {
    if ((!this.hasRemoteData) || (this.channels == null))
      return;
    Logger.logDebug("onPostExecute", "1");
    if (this.activity.pageList.size() > 1)
    {
      for (int i = -1 + this.activity.pageList.size(); i > 0; --i)
        this.activity.pageList.remove(i);
    }
    for (int j = 0; j < this.channels.length; ++j)
    {
      this.activity.pageList.add(new MediaDataLoader(this.activity.viewPager, new TabInfo(this.channels[j].getId(), this.channels[j].getTitle(), LayoutInflater.from(this.activity.getApplicationContext()).inflate(R.layout.pager_main_tab_media_common, null), 1 + this.channels[j].getPosition(), true, false, ""), 1, ScreenInfo.refreshScreenWidth(this.activity), this.activity));
    }
    if ((this.activity.pagerAdapter != null) && (this.activity.tabBar != null))
    {
      this.activity.tabBar.setViewPager(this.activity.viewPager, false);
      Logger.logDebug("onPostExecute", "2");
    }
  }

  protected Object doInBackground(Object[] paramArrayOfObject)
  {
    return fetchChannels((Void[])paramArrayOfObject);
  }

  protected void onPostExecute(Object paramObject)
  {
    applyChannels((String)paramObject);
  }

  protected void onPreExecute()
  {
    loadCachedChannels();
  }
}
