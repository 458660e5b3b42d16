/*
 * Shows three ranking panes (topics, communities, users) in a swipeable pager with a sliding tab
 * indicator. onCreate inflates the panes, attaches one adapter to each list and requests community
 * and user rankings; topic rankings are requested from onWindowFocusChanged. Replies arrive in
 * onResponse, which picks the adapter by request type code. RankingPageListener reads indicator,
 * tabs and tabWidth directly, so these must be set before the pager fires events.
 */
package com.brabedex.wemedia.square.views;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brabedex.common.util.ScreenInfo;
import com.brabedex.wemedia.R;
import com.brabedex.wemedia.base.BaseActivity;
import com.brabedex.wemedia.base.beans.HomeTopBean;
import com.brabedex.wemedia.group.beans.GroupInfoBean;
import com.brabedex.wemedia.listener.ResponseCallback;
import com.brabedex.wemedia.personalCenter.beans.PersonalCardInfo;
import com.brabedex.wemedia.square.api.RankingApi;
import com.brabedex.wemedia.square.components.SmoothViewPager;
import com.brabedex.wemedia.square.views.adapters.GroupAdapter;
import com.brabedex.wemedia.square.views.adapters.ImagePagerAdapter;
import com.brabedex.wemedia.square.views.adapters.TopicAdapter;
import com.brabedex.wemedia.square.views.adapters.UserAdapter;
import com.brabedex.wemedia.util.CommonUtils;
import com.brabedex.wemedia.util.UiUtils;
import com.brabedex.wemedia.util.net.ApiResponse;
import com.brabedex.wemedia.view.PullToRefreshListView;

import java.util.ArrayList;
import java.util.LinkedList;

import org.json.JSONArray;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class RankingActivity extends BaseActivity implements ResponseCallback {

	@Override
	public void onResponse(int requestType, ApiResponse response) {
		String message;
		// Codes 5001–5003 come from RankingApi; any other code is ignored.
		switch(requestType){
		case 5001:
			try {
				// As in the other two cases, status 0 means success, and the data is cast to a
				// JSON array and turned into beans; otherwise the server's error message is shown
				// as a toast. A failed cast or parse is only printed, leaving the list unchanged.
				if(response.getStatus() == 0){
					LinkedList<HomeTopBean> topicList = CommonUtils.toBeanList(HomeTopBean.class, (JSONArray)response.getData());
					topicAdapter.setItems(topicList);
				}
				else{
					message = CommonUtils.getErrorMessage(response);
					UiUtils.showToast(this, message);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}			
			break;
			
		case 5002:
			try {
				if(response.getStatus() == 0){
					LinkedList<GroupInfoBean> groupList = CommonUtils.toBeanList(GroupInfoBean.class, (JSONArray)response.getData());
					this.groupAdapter.setItems(groupList);
				}
				else{
					message = CommonUtils.getErrorMessage(response);
					UiUtils.showToast(this, message);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}			
			break;
		case 5003:
			try {
				if(response.getStatus() == 0){
					LinkedList<PersonalCardInfo> userList = CommonUtils.toBeanList(PersonalCardInfo.class, (JSONArray)response.getData());
					this.userAdapter.setItems(userList);
				}
				else{
					message = CommonUtils.getErrorMessage(response);
					UiUtils.showToast(this, message);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}			
			break;
		}
	}

	private SmoothViewPager pager;
	private TextView tabFirst,tabSecond,tabThird;
	TopicAdapter topicAdapter;
	private GroupAdapter groupAdapter;
	private UserAdapter userAdapter;
	TextView indicator;
	TextView[] tabs;
	/**
	 * Evaluated at construction, before onCreate, so ScreenInfo must already hold the screen
	 * width. Three tabs share the width left after two 13dp margins: if dpToPx(26) is 78 on a
	 * 1080-px screen, each tab is 334 px.
	 */
	int tabWidth = (ScreenInfo.screenWidth - ScreenInfo.dpToPx(13 * 2)) / 3;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ranking);
		pager = (SmoothViewPager)findViewById(R.id.ranking_viewpager);
		indicator = (TextView)findViewById(R.id.ranking_indicator);
		indicator.setWidth(tabWidth);
		// One tab wide, height -1 (MATCH_PARENT).
		RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(tabWidth, -1);
		indicator.setLayoutParams(params1);
		pager.setScrollListener(new RankingPageListener(this));
		View tab1View, tab2View, tab3View; 
		tab1View = this.getLayoutInflater().inflate(R.layout.ranking_topic_pane, null);
		tab2View = this.getLayoutInflater().inflate(R.layout.ranking_group_pane, null);
		tab3View = this.getLayoutInflater().inflate(R.layout.ranking_user_pane, null);
		topicList = (ListView)tab1View.findViewById(R.id.ranking_topic_list);
		groupList = (PullToRefreshListView)tab2View.findViewById(R.id.ranking_group_list);
		userList = (PullToRefreshListView)tab3View.findViewById(R.id.ranking_user_list);
		// Only the topic list gets a row listener here; group and user rows set their own in their
		// adapters.
		topicList.setOnItemClickListener(new TopicClickListener(this));
		tabFirst = (TextView)findViewById(R.id.ranking_tab_topic);
		tabSecond = (TextView)findViewById(R.id.ranking_tab_group);
		tabThird = (TextView)findViewById(R.id.ranking_tab_user);
		tabs = new TextView[3];
		tabs[0] = tabFirst;
		tabs[1] = tabSecond;
		tabs[2] = tabThird;
		
		topicAdapter = new TopicAdapter();
		groupAdapter = new GroupAdapter();
		userAdapter = new UserAdapter();
		topicList.setAdapter(topicAdapter);
		groupList.setAdapter(groupAdapter);
		userList.setAdapter(userAdapter);
		
        // Insertion order fixes page indexes 0–2, which must match the tabs array and changeView.
        pages.add(tab1View);
        pages.add(tab2View); 
        pages.add(tab3View);            
        pagerAdapter = new ImagePagerAdapter(this);
        pagerAdapter.setViews(pages);
        pager.setAdapter(pagerAdapter);
        RankingApi.getInstance().requestPopularGroups(this);
        RankingApi.getInstance().requestPopularUsers(this);
	}
	
	/**
	 * Takes a View so it can serve as a click handler; the clicked view's id picks the page, and
	 * the page selection that follows restyles the tabs.
	 */
	public void changeView(View v){
		if(v.getId() == R.id.ranking_tab_topic)
			pager.setCurrentItem(0);
		if(v.getId() == R.id.ranking_tab_group)
			pager.setCurrentItem(1);
		if(v.getId() == R.id.ranking_tab_user)
			pager.setCurrentItem(2);
	}
private ArrayList pages = new ArrayList();
private ListView topicList;
private PullToRefreshListView groupList;
private PullToRefreshListView userList;
private ImagePagerAdapter pagerAdapter;
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Runs on every focus change, gained or lost, so topics are fetched again each time, while
		// groups and users are fetched only once in onCreate.
		RankingApi.getInstance().requestPopularTopics(this);
	}
	/**
	 * Takes a View so it can serve as a click handler; behaves like the back key.
	 */
	public void back(View view) {
		this.onBackPressed(); 
	}
}
