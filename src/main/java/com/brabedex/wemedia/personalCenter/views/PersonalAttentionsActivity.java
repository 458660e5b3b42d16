/*
 * Lists followed users as cards, either for the signed-in user or for another user whose id
 * arrives in the intent. The first request is sent from onWindowFocusChanged when the adapter is
 * empty, and MsgCenterManager calls back into onResponse. On success the parsed cards fill the
 * adapter and, for the signed-in user only, are also stored in MsgCenterManager. onResume reloads
 * that stored list while the manager reports refreshing. Leaving through back or the back button
 * prunes the manager's data before the activity closes.
 */
package com.brabedex.wemedia.personalCenter.views;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brabedex.wemedia.R;
import com.brabedex.wemedia.base.BaseActivity;
import com.brabedex.wemedia.base.adapter.BaseListAdapter;
import com.brabedex.wemedia.listener.ResponseCallback;
import com.brabedex.wemedia.personalCenter.beans.PersonalCardInfo;
import com.brabedex.wemedia.personalCenter.account.MsgCenterManager;
import com.brabedex.wemedia.personalCenter.views.adapters.PersonalCardAdapter;
import com.brabedex.wemedia.util.CommonUtils;
import com.brabedex.wemedia.util.UiUtils;
import com.brabedex.wemedia.util.net.ApiResponse;
import com.brabedex.wemedia.view.PullToRefreshListView;

import java.util.LinkedList;

import org.json.JSONArray;

public class PersonalAttentionsActivity extends BaseActivity implements ResponseCallback {

  private PullToRefreshListView listView;
  private BaseListAdapter adapter;
  private TextView titleView;
  /**
   * Null or empty means the signed-in user's own list. Any other value is another user's id, which
   * changes the title, the request sent and whether results are cached in the manager.
   */
  private String userId;

  @Override
  public void onResponse(int requestCode, ApiResponse response) {
    try {
      // Status 0 is success. Any other status only shows the server's error message, and the
      // adapter keeps its current items.
      if (response.getStatus() == 0) {
        // A non-array payload or a bean conversion failure throws, and the catch below only prints
        // the stack trace, leaving the list unchanged.
        JSONArray data = (JSONArray) response.getData();
        LinkedList<PersonalCardInfo> beans = CommonUtils.toBeanList(PersonalCardInfo.class, data);
        adapter.setItems(beans);
        // Only the signed-in user's list is shared through the manager, which is what onResume
        // later reads back.
        if (userId == null || userId.equals("")) {
          MsgCenterManager.getInstance().setFansList(beans);
        }
      } else {
        UiUtils.showToast(this, CommonUtils.getErrorMessage(response));
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void back(View view) {
    onBackPressed();
  }

  @Override
  public void onBackPressed() {
    // Runs before super.onBackPressed so the manager is pruned while this screen is still active.
    // The back(View) handler also goes through here.
    MsgCenterManager.getInstance().pruneNonFollowing();
    super.onBackPressed();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // A missing extra yields null, which every check in this class treats the same as an empty
    // string.
    userId = getIntent().getStringExtra("userId");
    setContentView(R.layout.activity_personal_following);
    initViews();
  }

  private void initViews() {
    titleView = (TextView) findViewById(R.id.activity_personal_following_text_title);
    listView = (PullToRefreshListView) findViewById(R.id.activity_personal_following_list_dialog);
    // Pull-to-refresh and load-more are both turned off, so the single request from
    // onWindowFocusChanged is the only load.
    listView.setLoadmoreable(false);
    listView.setRefreshable(false);
    listView.setOnLoadAndRefreshListener(new PersonalAttentionsCallback(this));
    adapter = new PersonalCardAdapter(this);
    ((PersonalCardAdapter) adapter).setFollowMode(0);
    // The title shows a different label for another user's list than for the signed-in user's own
    // list.
    if (userId != null && !userId.equals("")) {
      titleView.setText("他喜欢的");
    } else {
      titleView.setText("喜欢");
    }
    listView.setAdapter(adapter);
  }

  @Override
  protected void onResume() {
    super.onResume();
    // While the manager reports refreshing, the shared cached list replaces the adapter's items
    // when the list belongs to the current user.
    if (MsgCenterManager.getInstance().isRefreshing() && (userId == null || userId.equals(""))) {
      adapter.setItems(MsgCenterManager.getInstance().getFansList());
    }
  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);
    // Requesting only while the adapter is empty keeps focus changes, such as closing a dialog or
    // toast, from sending the request again once cards are shown. An empty server result, though,
    // is requested again on every focus gain.
    if (hasFocus && adapter.getCount() == 0) {
      if (userId != null && !userId.equals("")) {
        MsgCenterManager.getInstance().requestAttentionListOf(userId, -1, this);
      } else {
        MsgCenterManager.getInstance().requestAttentionList(-1, this);
      }
    }
  }

}
