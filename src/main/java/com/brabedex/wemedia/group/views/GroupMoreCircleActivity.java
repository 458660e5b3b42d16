/*
 * Shows the groups held by GroupManager. If it holds none, onCreate requests related groups and
 * sets loading. A 2001 reply is converted to GroupInfoBean objects and handed to
 * GroupManager.replaceGroups. bindGroups then reads the list back from GroupManager into the
 * adapter.
 */
package com.brabedex.wemedia.group.views;

import android.os.Bundle;
import android.view.View;

import com.brabedex.wemedia.R;
import com.brabedex.wemedia.base.BaseActivity;
import com.brabedex.wemedia.group.beans.GroupInfoBean;
import com.brabedex.wemedia.group.community.GroupManager;
import com.brabedex.wemedia.group.views.adapter.GroupAdapter;
import com.brabedex.wemedia.listener.ResponseCallback;
import com.brabedex.wemedia.util.CommonUtils;
import com.brabedex.wemedia.util.UiUtils;
import com.brabedex.wemedia.util.net.ApiResponse;
import com.brabedex.wemedia.view.GroupOneClassAllListview;

import java.util.List;

import org.json.JSONArray;

/****************************************************************************************************************
 * COMPONENT NAME: GroupMoreCircleActivity
 * PACKAGE: com.brabedex.wemedia.group.views
 *
 * FILE NAME: GroupMoreCircleActivity.java
 *
 ****************************************************************************************************************/
public class GroupMoreCircleActivity extends BaseActivity implements ResponseCallback {

    private GroupOneClassAllListview circleListView;
    private GroupAdapter circleAdapter;
    private List groups;
    /**
     * True from the request in onCreate until any reply arrives.
     */
    private boolean loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_first_class_grid);

        circleListView = (GroupOneClassAllListview) findViewById(R.id.group_listview_all);
        circleAdapter = new GroupAdapter(this);
        // The request is sent only when the manager's list is empty; otherwise its groups are
        // shown at once.
        if (GroupManager.getInstance().getGroups().size() == 0) {
            loading = true;
            GroupManager.getInstance().loadRelatedGroups((String) null, this);
        }
        circleListView.setLoadmoreable(false);
        circleListView.setRefreshable(false);
        circleListView.setAdapter(circleAdapter);
        bindGroups();
    }

    public void back(View view) {
        onBackPressed();
    }

    private void bindGroups() {
        circleAdapter.setItems(GroupManager.getInstance().getGroups());
    }

    @Override
    public void onResponse(int hash, ApiResponse response) {
        // The popup is dismissed and loading cleared for every reply, including errors, before the
        // status is checked.
        UiUtils.dismissPopup();
        loading = false;
        JSONArray result = (JSONArray) response.getData();
        switch (hash) {
        case 2001:
            // 更新我已经关注的圈子
            if (response.getStatus() != 0) {
                UiUtils.showToast(this, CommonUtils.getErrorMessage(response));
                return;
            }
            parseGroups(result);
            bindGroups();

        }
    }

    /**
     * Converts each item to a GroupInfoBean and hands the list to GroupManager.replaceGroups. The
     * private groups field keeps the same list.
     */
    public void parseGroups(JSONArray items) {
        // 通过转换转化为groups
        groups = CommonUtils.toBeanList(GroupInfoBean.class, items);
        GroupManager.getInstance().replaceGroups(groups);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On resume the list is rebound only when GroupManager has a current group.
        if (GroupManager.getInstance().getCurrentGroup() != null) {
            bindGroups();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The loading popup appears only while a request is in flight and the group list is empty. onResponse dismisses it.
        if (hasFocus && loading && GroupManager.getInstance().getGroups().size() == 0) {
            UiUtils.showPopup(GroupMoreCircleActivity.this);
        }
    }
}
