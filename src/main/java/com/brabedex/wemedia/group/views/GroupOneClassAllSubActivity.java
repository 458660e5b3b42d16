/*
 * Lists every group of one type, with a carousel of featured groups as a list header and the rest
 * loaded page by page. The type comes from the intent, or from preferences when the intent lacks
 * it. The first window focus with an empty adapter requests the carousel (action 2002) and the
 * first page (2004), and onResponse routes each reply by action code. Further pages are requested
 * from onLoadComplete until a short page marks the list full, while GroupOneClassScrollListener
 * pins the sticky header and triggers load-more.
 */
package com.brabedex.wemedia.group.views;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.group.viewflow.view.CircleFlowIndicator;
import com.group.viewflow.view.HomeViewFlow;
import com.brabedex.common.util.ScreenInfo;
import com.brabedex.wemedia.R;
import com.brabedex.wemedia.base.BaseActivity;
import com.brabedex.wemedia.group.beans.GroupInfoBean;
import com.brabedex.wemedia.group.community.GroupManager;
import com.brabedex.wemedia.group.community.GroupStyle;
import com.brabedex.wemedia.group.views.adapter.GroupAdapter;
import com.brabedex.wemedia.group.views.adapter.GroupListAdapter;
import com.brabedex.wemedia.listener.ResponseCallback;
import com.brabedex.wemedia.util.CommonUtils;
import com.brabedex.wemedia.util.UiUtils;
import com.brabedex.wemedia.util.net.ApiResponse;
import com.brabedex.wemedia.view.GroupOneClassAllListview;
import com.brabedex.wemedia.view.PullToRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class GroupOneClassAllSubActivity extends BaseActivity  implements
		ResponseCallback, PullToRefreshListener {
	private TextView titleText;
	GroupOneClassAllListview listView;

	private ImageView backgroundImage;
	private int groupType;
	View bannerHeaderView;
	private HomeViewFlow viewFlow;
	private GroupListAdapter bannerAdapter;
	private CircleFlowIndicator flowIndicator;
	View titleBarView;
	View stickyHeaderView;
	List bannerGroups;
	List allGroups;
	/**
	 * Static field that every initViews call reassigns.
	 */
	public static GroupAdapter adapter;
	/**
	 * Pixels the sticky header may move up before it is pinned. A value of 0 means not yet
	 * measured; GroupOneClassScrollListener computes it on the first scroll.
	 */
	int scrollOffset;
	/**
	 * Next page to request, starting at 1. It advances only after a full page of 20.
	 */
	private int pageIndex=1;

	private void addBannerHeader(List v) {
		bannerHeaderView = LayoutInflater.from(this).inflate(
				R.layout.home_carousel, null);
		viewFlow = (HomeViewFlow) bannerHeaderView
				.findViewById(R.id.home_carousel_viewflow);
		viewFlow.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, ScreenInfo.dpToPx(117.0F)));
		flowIndicator = (CircleFlowIndicator) bannerHeaderView
				.findViewById(R.id.home_carousel_viewflowindic);
		bannerAdapter = new GroupListAdapter(groupType);
		bannerAdapter.setItems(v);
		viewFlow.setAdapter(bannerAdapter);
		viewFlow.setFlowIndicator(flowIndicator);
		viewFlow.setmSideBuffer(v.size());
		viewFlow.setTimeSpan(4000L);
		viewFlow.setSelection(3000);
		flowIndicator.setVisibility(View.VISIBLE);
		if (v.size() > 0)
			viewFlow.startAutoFlow();
		listView.addHeaderView(bannerHeaderView);
	}

	/**
	 * Turns each array entry into a GroupInfoBean, where non-object entries become empty beans and
	 * keep their positions, then appends the batch to the adapter. Because addAll comes last, any
	 * exception is printed and the whole batch is dropped.
	 */
	private void loadGroupList(JSONArray arr2) {
		try {
			allGroups=new ArrayList();
			GroupInfoBean bean2;
			for (int i = 0; i < arr2.length(); i++) {
					bean2 = new GroupInfoBean();
					if (arr2.get(i) instanceof JSONObject) {
						JSONObject json2 = arr2.getJSONObject(i);
						bean2.setJson(json2);
					}
					allGroups.add(bean2);
			}
			adapter.addAll(
					allGroups);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Same conversion as loadGroupList, but the beans feed a new carousel header. JSON errors
	 * propagate to onResponse, which prints them.
	 */
	private void loadBannerGroups(JSONArray arr2) throws JSONException  {
		GroupInfoBean bean2;
		bannerGroups = new ArrayList();
		for (int i = 0; i < arr2.length(); i++) {
			bean2 = new GroupInfoBean();
			if (arr2.get(i) instanceof JSONObject) {
				JSONObject json2 = arr2.getJSONObject(i);
				bean2.setJson(json2);
			}
			bannerGroups.add(bean2);
		}
		addBannerHeader(bannerGroups);
	}

	private void initViews() {
		titleText = (TextView) findViewById(R.id.group_one_calss_toolbar_title_text);
		// Bolds only the first character of the title text set by GroupStyle. An empty title would
		// make setSpan throw.
		GroupStyle.applyStyle(titleText,groupType);
		SpannableStringBuilder builder =new SpannableStringBuilder(titleText.getText());
		StyleSpan span=new StyleSpan(android.graphics.Typeface.BOLD);
		builder.setSpan(span, 0,1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE); 
		titleText.setText(builder);
		titleBarView=findViewById(R.id.group_one_class_title);
		stickyHeaderView=findViewById(R.id.group_one_class_new);
		// backgroundImage must already be found, which onCreate does just before calling
		// initViews.
		backgroundImage.setBackgroundColor(GroupStyle.getColor2(groupType));
		listView = (GroupOneClassAllListview) findViewById(R.id.group_one_calss_roundview);
		listView.setOnLoadAndRefreshListener(this);
		listView.setOnScrollListener(new GroupOneClassScrollListener(this));		
		adapter = new GroupAdapter(this);
		listView.setAdapter(adapter);

	}


	@Override
	public void onRefresh() {

	}



	@Override
	public void onResponse(int action, ApiResponse res) {
		// Status 0 is success. Any other status shows the server's error message as a toast.
		if (res.getStatus() == 0) {
			try {
				JSONArray arr2 = (JSONArray) res.getData();
				switch (action) {
				case 2004:
					loadGroupList(arr2);
					// a full page of 20 means another page may follow
					if(arr2.length()==20)
						pageIndex++;
					// Fewer than 20 items means the last page, and setFull stops further loads.
					// For example, 20 items means page 2 is requested next, while 7 items marks
					// the list full.
					if(arr2.length()<20)listView.setFull(true);
					listView.onLoadComplete();
					break;
				case 2002:
					loadBannerGroups(arr2);
					break;
				default:
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			UiUtils.showToast(this, CommonUtils.getErrorMessage(res));
		}
	}


	@Override
	public void onLoadComplete() {
		// The list calls this when it wants more rows. It requests pageIndex for this type unless
		// a short page has already marked the list full.
		if (!listView.isFull())
			GroupManager.getInstance().loadAllInfo(groupType,pageIndex, this);
	}

	public void back(View view) {
		this.onBackPressed();
	}

	public void createGroup(View view){
		Intent intent = new Intent(this, CreateGroupActivity.class);
		intent.putExtra("type", groupType);
		startActivity(intent);
	}
	public void showMembers(View view){
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.group_one_class_sub);
		// A type of −1 means the intent carried none. onStop resets the stored preference to −1.
		groupType = getIntent().getIntExtra("type", -1);
		if (groupType == -1)
			groupType = preferences.getInt("type", -1);
		backgroundImage = (ImageView) findViewById(R.id.group_one_class_header_image);
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		System.out
		.println("GroupOneClassAllSubActivity>>>>>>>>>>>>>>>>>onResume");
// GroupSingleActivity sets its group as current on back when the join status changed, and the
// adapter then updates that group's row.
if (GroupManager.getInstance().getCurrentGroup() != null) {			adapter.updateGroupStatus(GroupManager.getInstance()
					.getCurrentGroup());

		}
	}

	@Override
	protected void onStop() {
		preferences.edit().putInt("type", -1).commit();
		super.onStop();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		if (hasFocus) {
			// load only while the list is still empty
			if (adapter.getCount() == 0) {
				// The carousel is requested only while its header is absent. The page request
				// repeats on each focus gain until rows arrive.
				if (bannerHeaderView == null)
					GroupManager.getInstance().loadCommunityTurns(groupType, this);
				GroupManager.getInstance().loadAllInfo(groupType,pageIndex,this);

			}
		}
		super.onWindowFocusChanged(hasFocus);
	}

}
