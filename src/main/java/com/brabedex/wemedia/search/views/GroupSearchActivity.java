/*
 * Community search screen: popular communities appear as colored, clickable tags inside a
 * RecommendViewGroup, each opening GroupSingleActivity. The popular list is fetched once per
 * process into a static list; onCreate runs initViews first so tagContainer exists, then requests
 * the list only if none is cached. Typing drives GroupSearchWatcher, which sends a community
 * search (4001) whose reply replaces the adapter items in one go, with no paging.
 */
package com.brabedex.wemedia.search.views;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brabedex.common.util.ScreenInfo;
import com.brabedex.wemedia.R;
import com.brabedex.wemedia.base.BaseActivity;
import com.brabedex.wemedia.group.beans.GroupInfoBean;
import com.brabedex.wemedia.group.community.GroupStyle;
import com.brabedex.wemedia.group.views.adapter.GroupAdapter;
import com.brabedex.wemedia.listener.ResponseCallback;
import com.brabedex.wemedia.search.api.SearchApi;
import com.brabedex.wemedia.search.component.RecommendViewGroup;
import com.brabedex.wemedia.util.CommonUtils;
import com.brabedex.wemedia.util.net.ApiResponse;
import com.brabedex.wemedia.view.PullToRefreshListView;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;

public class GroupSearchActivity extends BaseActivity implements ResponseCallback {
    
    /**
     * Static cache of popular communities; null means not yet loaded, and each 4004 reply replaces
     * it.
     */
    private static List groupList;

    String keyword;
    
    GroupAdapter resultAdapter = new GroupAdapter(this);

    EditText searchInput;

    PullToRefreshListView resultList;

    RecommendViewGroup tagContainer;

    TextView messageView;

    View hintView;

    View clearButton;

    private void initViews() {
        searchInput = (EditText) findViewById(R.id.group_search_input);
        searchInput.addTextChangedListener(new GroupSearchWatcher(this));
        resultList = (PullToRefreshListView) findViewById(R.id.group_search_result);
        resultList.setRefreshable(false);
        resultList.setLoadmoreable(false);
        resultList.setAdapter(resultAdapter);
        // Touching the result list hides the keyboard without consuming the touch.
        resultList.setOnTouchListener(new GroupTouchListener(this));

        tagContainer = (RecommendViewGroup)findViewById(R.id.activity_group_vg);
        
        // With a cached list the tags are built here, since onCreate sends no 4004 request then.
        if(groupList != null){
            for(int i=0;i<groupList.size();i++){
                // Entries whose community id gives 0 from parseIntSafe get no tag.
                if(CommonUtils.parseIntSafe(((GroupInfoBean)groupList.get(i)).getCommunity_id()) != 0){
                    TextView tv = new TextView(this);
                    tv.setClickable(true);
                    tv.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT));
                    tv.setTextSize(15);
                    tv.setText(((GroupInfoBean)groupList.get(i)).getName());
                    tv.setGravity(Gravity.CENTER);
                    // The tag's view id is set to the community id.
                    tv.setId(CommonUtils.parseIntSafe(((GroupInfoBean)groupList.get(i)).getCommunity_id()));
                    final GroupInfoBean gi = (GroupInfoBean)groupList.get(i);
                    tv.setTextColor(Color.parseColor("#ffffff"));
                    // The background resource is picked by community type through GroupStyle.
                    tv.setBackgroundResource(GroupStyle.getBackgroundRes(CommonUtils.parseIntSafe(gi.getCommunity_type())));
                    // Padding sets the tag's size around its text; the gaps between tags come from
                    // RecommendViewGroup.
                    tv.setPadding(ScreenInfo.dpToPx(13.0F), ScreenInfo.dpToPx(6.0F), ScreenInfo.dpToPx(13.0F), ScreenInfo.dpToPx(6.0F));
                    tv.setOnClickListener(new GroupTagClickListener(this,gi));
                    tagContainer.addView(tv);
                }
            }
        }
        clearButton = findViewById(R.id.btn_delete_text);
        messageView = (TextView) findViewById(R.id.group_search_message);
        hintView = findViewById(R.id.layout_group_key_hint);
    }

    // 0 显示提示，1 显示结果列表，2 显示无结果信息
    final void showState(int state) {
        if (state == 0) {
            resultList.setVisibility(View.GONE);
            messageView.setVisibility(View.GONE);
            hintView.setVisibility(View.VISIBLE);
        } else if (state == 1) {
            messageView.setVisibility(View.GONE);
            hintView.setVisibility(View.GONE);
            resultList.setVisibility(View.VISIBLE);
        } else if (state == 2) {
            resultList.setVisibility(View.GONE);
            hintView.setVisibility(View.GONE);
            messageView.setVisibility(View.VISIBLE);
            messageView.setText("好忧伤，毛都没找不到 ");
        }
    }

    @Override
    public void onResponse(int requestType, ApiResponse ar) {
        switch (requestType) {
        case 4004:
            try {
                // The static cache is overwritten with this reply before the tags are built, so
                // later instances build their tags from it in initViews.
                groupList = CommonUtils.toBeanList(GroupInfoBean.class, (JSONArray)ar.getData());
                for(int i=0;i<groupList.size();i++){
                    if(CommonUtils.parseIntSafe(((GroupInfoBean)groupList.get(i)).getCommunity_id()) != 0){
                        TextView tv = new TextView(GroupSearchActivity.this);
                        tv.setClickable(true);
                        tv.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT));
                        tv.setTextSize(15);
                        tv.setText(((GroupInfoBean)groupList.get(i)).getName());
                        tv.setGravity(Gravity.CENTER);
                        tv.setId(CommonUtils.parseIntSafe(((GroupInfoBean)groupList.get(i)).getCommunity_id()));
                        final GroupInfoBean gi = (GroupInfoBean)groupList.get(i);
                        tv.setTextColor(Color.parseColor("#ffffff"));
                        tv.setBackgroundResource(GroupStyle.getBackgroundRes(CommonUtils.parseIntSafe(gi.getCommunity_type())));
                        tv.setPadding(ScreenInfo.dpToPx(13.0F), ScreenInfo.dpToPx(6.0F), ScreenInfo.dpToPx(13.0F), ScreenInfo.dpToPx(6.0F));
                        // Tags built from a fresh reply use GroupTagRefreshListener, which opens
                        // the same screen as GroupTagClickListener.
                        tv.setOnClickListener(new GroupTagRefreshListener(this,gi));
                        tagContainer.addView(tv);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            break;
        case 4001:
            try {
                // Here the tag check comes first, so replies for an older keyword are dropped even
                // when they failed.
                if (ar.getRequestTag() == null || !keyword.equals(ar.getRequestTag())) {
                    return;
                }
                if (ar.getStatus() != 0) {
                    showState(2);
                    messageView.setText("网络正在脑抽风，建议您先吃个麻辣烫");
                    return;
                }
                JSONArray json = (JSONArray) ar.getData();
                // Without paging, any null or empty array shows the no-result message.
                if (json == null || json.length() == 0) {
                    showState(2);
                    return;
                }

                showState(1);
                LinkedList articles = CommonUtils.toBeanList(GroupInfoBean.class, json);
                // setItems replaces earlier results with this reply.
                resultAdapter.setItems(articles);
            } catch (Exception e) {
                e.printStackTrace();
            }
            break;
        }
    }

    public void back(View v) {
        onBackPressed();
        overridePendingTransition(R.anim.first_activity, R.anim.main_activity_out);
    }

    public void clean(View v) {
        // setText("") fires GroupSearchWatcher, which empties the results and calls showState(0)
        // before the next two lines run.
        searchInput.setText("");
        searchInput.setHint("输入关键字");
        resultList.setVisibility(View.GONE);
        tagContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.first_activity, R.anim.main_activity_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_search);
        initViews();
        // initViews has already run, so the tags built in onResponse have a container to join.
        if (groupList == null) {
            SearchApi.getInstance().loadPopularCommunities(this);
        }
    }
}
