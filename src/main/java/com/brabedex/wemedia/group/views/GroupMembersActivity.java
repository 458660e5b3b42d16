/*
 * Lists the members of one group under a search header. The group id comes from the intent extra,
 * or else from preferences saved in onStop. onCreate requests page 0 of members, and each 2012
 * reply appends to the adapter. A 4002 reply replaces the list with search results or a one-line
 * message. The first loaded list is kept in cachedMembers so clean can bring it back.
 */
package com.brabedex.wemedia.group.views;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brabedex.wemedia.R;
import com.brabedex.wemedia.base.BaseActivity;
import com.brabedex.wemedia.group.community.GroupManager;
import com.brabedex.wemedia.listener.ResponseCallback;
import com.brabedex.wemedia.personalCenter.beans.PersonalCardInfo;
import com.brabedex.wemedia.personalCenter.views.adapters.PersonalCardAdapter;
import com.brabedex.wemedia.util.CommonUtils;
import com.brabedex.wemedia.util.net.ApiResponse;
import com.brabedex.wemedia.view.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/****************************************************************************************************************
 * COMPONENT NAME: GroupMembersActivity
 * PACKAGE: com.brabedex.wemedia.group.views
 *
 * FILE NAME: GroupMembersActivity.java
 *
 ****************************************************************************************************************/
public class GroupMembersActivity extends BaseActivity implements ResponseCallback {

    PersonalCardAdapter memberAdapter;
    private PullToRefreshListView memberListView;
    EditText searchEditText;

    String groupId; // 群id
    String savedGroupId;

    /**
     * Starts at 0 and advances only after a full page arrives.
     */
    int page;
    /**
     * Taken from the adapter once, on the first 2012 reply; it stays null until then.
     */
    List cachedMembers;
    View searchHeader;

    private void initViews(){
        memberListView = (PullToRefreshListView) findViewById(R.id.group_member_list);
        LayoutInflater inflater = getLayoutInflater();
        View headerView = inflater.inflate(R.layout.item_member_search, null);
        searchHeader = headerView.findViewById(R.id.containerview);
        searchEditText = (EditText) headerView.findViewById(R.id.editText);

        searchEditText.setFocusable(true);
        searchEditText.addTextChangedListener(new GroupMembersSearchWatcher(this));

        TextView titleText = (TextView) findViewById(R.id.settings_title_text);
        titleText.setText("圈子成员");
        memberListView.addHeaderView(headerView);
        memberListView.setLoadmoreable(true);
        // Only load-more paging is enabled; pulling down does not refresh.
        memberListView.setRefreshable(false);
        memberListView.setOnLoadAndRefreshListener(new GroupMembersLoadListener(this));
        memberAdapter = new PersonalCardAdapter(this);
        memberListView.setAdapter(memberAdapter);
        memberListView.setOnTouchListener(new GroupMembersTouchListener(this));
    }

    @Override
    public void onResponse(int hash, ApiResponse response) {
        try {
            // Any non-zero status shows the load error, whatever the hash.
            if (response.getStatus() != 0) {
                memberListView.showLoadError(null);
                return;
            }
            switch (hash) {
            case 2012:
                JSONArray items1 = (JSONArray) response.getData();
                memberListView.setFull(false);

                // A page of 30 or more items moves page up by one, so 30 items take page from 0 to
                // 1. Fewer than 30, for example 12, marks the list full and stops further paging.
                if (items1.length() < 30)
                    memberListView.setFull(true);
                else
                    page++;
                memberListView.onLoadComplete();

                List<PersonalCardInfo> memberInfo = CommonUtils.toBeanList(PersonalCardInfo.class, items1);
                memberAdapter.addAll(memberInfo);
                memberAdapter.notifyDataSetChanged();// 通知adapter更新数据
                if (cachedMembers == null)
                    cachedMembers = memberAdapter.getItems();
                break;
            case 4002:
                if (response.getStatus() != 0) {
                    List<Object> fakeItems = new ArrayList<Object>();
                    fakeItems.add("网络正在脑抽风，建议您先吃个麻辣烫");
                    memberAdapter.setItems(fakeItems);
                    break;
                }
                JSONArray items = (JSONArray) response.getData();
                // A missing or empty result shows a single text item instead of members.
                if (items == null || items.length() == 0) {// 搜索结果为空
                    List<Object> fakeItems = new ArrayList<Object>();
                    fakeItems.add("好忧伤，毛都没找不到 ");
                    memberAdapter.setItems(fakeItems);
                    break;
                }
                List<PersonalCardInfo> searchInfos = CommonUtils.toBeanList(PersonalCardInfo.class, items);
                // Marked full so that load-more does not append group pages to search results.
                memberListView.setFull(true);
                memberAdapter.setItems(searchInfos);
                break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void back(View view) {
        onBackPressed();
    }

    /**
     * Restores the list saved from the first page. Before any 2012 reply it is null.
     */
    public void clean(View view) {
        searchEditText.setText("");
        searchEditText.setHint("输入关键字");
        memberAdapter.setItems(cachedMembers);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        groupId = getIntent().getStringExtra("group_id");
        // An empty extra falls back to the id stored by onStop, so a recreated screen reopens the
        // same group.
        if (TextUtils.isEmpty(groupId)) {
            groupId = preferences.getString("group_id", null);
        }
        setContentView(R.layout.activity_group_member);
        GroupManager.getInstance().loadGroupUsers(groupId, this, page);
        initViews();
    }

    @Override
    protected void onStop() {
        // Saved on every stop for the fallback in onCreate.
        preferences.edit().putString("group_id", groupId).commit();
        super.onStop();
    }
}
