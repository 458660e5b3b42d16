/*
 * Opens WeMediaActivity for a tapped search result: the clicked position indexes the adapter of
 * searchResultList, and the person found there supplies the intent extras.
 */
package com.brabedex.wemedia;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.brabedex.wemedia.activity.WeMediaActivity;
import com.brabedex.wemedia.adapter.MediaPeopleListAdapter;
import com.brabedex.wemedia.info.MediaPeople;

class MediaItemClickListener
  implements AdapterView.OnItemClickListener
{
  final MainTabMediaActivity activity;

  MediaItemClickListener(MainTabMediaActivity paramMainTabMediaActivity)
  {
    this.activity = paramMainTabMediaActivity;
  }

  public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    MediaPeopleListAdapter localMediaPeopleAdapter = this.activity.searchResultList.getTTCommonMediasAdapter();
    // Nothing happens when the list has no adapter or the position maps to no person.
    if (localMediaPeopleAdapter != null)
    {
      MediaPeople localMediaPeople = localMediaPeopleAdapter.getPeople(paramInt);
      if (localMediaPeople != null)
      {
        Intent localIntent = new Intent();
        localIntent.setClass(this.activity, WeMediaActivity.class);
        localIntent.putExtra("id", localMediaPeople.getId());
        localIntent.putExtra("account", localMediaPeople.getAccount());
        localIntent.putExtra("sina_account", localMediaPeople.getSinaAccount());
        // sign, class_id and class_name get fixed values (-1, -1 and an empty string) rather than
        // data from the person; the other extras copy its fields under the key names shown.
        localIntent.putExtra("sign", -1);
        localIntent.putExtra("title", localMediaPeople.getTitle());
        localIntent.putExtra("author", localMediaPeople.getAuthor());
        localIntent.putExtra("avatar", localMediaPeople.getAvatar());
        localIntent.putExtra("class_id", -1);
        localIntent.putExtra("class_name", "");
        localIntent.putExtra("push_time", localMediaPeople.getPushTime());
        localIntent.putExtra("description", localMediaPeople.getDescription());
        this.activity.startActivity(localIntent);
      }
    }
  }
}
