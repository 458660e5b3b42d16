/*
 * Controls the content of one tab in the pager of a video screen, chosen by tabType. Type 0 shows
 * a paged video list, type 1 shows the tab's type as text, and type 2 shows a comment list. Loads
 * go out through GroupManager or CommentApi with this object as the ResponseCallback. onResponse
 * routes results by request id: 1301 fills the comment adapter, and 2011 fills or extends the
 * video list. The page field carries the next page to request from one loadMore to the next.
 */
package com.brabedex.wemedia.loader;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.brabedex.common.slidingtabbar.TTViewPager;
import com.brabedex.common.slidingtabbar.TabInfo;
import com.brabedex.common.slidingtabbar.TabSource;
import com.brabedex.wemedia.R;
import com.brabedex.wemedia.activity.HomeTopLoadListener;
import com.brabedex.wemedia.activity.VideoViewObjectActivity;
import com.brabedex.wemedia.adapter.HomeTopVideoAdapter;
import com.brabedex.wemedia.base.beans.HomeTopBean;
import com.brabedex.wemedia.comment.api.CommentApi;
import com.brabedex.wemedia.comment.beans.CommentDataBean;
import com.brabedex.wemedia.comment.views.adapter.CommentAdapter;
import com.brabedex.wemedia.group.community.GroupManager;
import com.brabedex.wemedia.listener.ResponseCallback;
import com.brabedex.wemedia.util.CommonUtils;
import com.brabedex.wemedia.util.UiUtils;
import com.brabedex.wemedia.util.net.ApiResponse;
import com.brabedex.wemedia.view.TTVideoListView;

import java.util.List;

import org.json.JSONArray;

@SuppressLint("NewApi")
public class TabContentController implements TabSource, ResponseCallback {

	private TabInfo tabHolder;
	private View contentView;
	private int tabType;
	private final String logTag = "GetVideoObjectDataUtil";
	private TTVideoListView videoList;
	private CommentAdapter commentAdapter;
	private ListView listView;
	VideoViewObjectActivity activity;
	private List items;
	private Context context;
	private TTViewPager viewPager;
	/**
	 * The next page to request; it is updated from each successful 2011 response.
	 */
	private int page = 0;

	public TabContentController(TTViewPager viewPager, TabInfo tabHolder,
			int tabType, HomeTopLoadListener callback,
			VideoViewObjectActivity activity) {
		this.viewPager = viewPager;
		this.tabHolder = tabHolder;
		this.tabType = tabType;
		this.activity = activity;
		// 0: video tab, 1: text tab, 2: comment tab
		switch (this.tabType) {
		case 0:
			contentView = this.tabHolder.getContentView();
			videoList = (TTVideoListView) contentView
					.findViewById(R.id.videolist_home_videos);
			// Only the video tab sets context, taken from the list's own Context.
			if (videoList!=null) {
				context = videoList.getContext();
				videoList.setAdapter(new HomeTopVideoAdapter(context));
				// Pull-to-refresh is turned off for this list; only load-more is active.
				videoList.setPullRefreshEnable(false);
				videoList.setLoadMoreEnable(true);
				videoList.setOverScrollMode(View.OVER_SCROLL_NEVER);
				videoList.setOnRefreshListener(new TabRefreshListener(this));
				videoList.setOnLoadMoreListener(new TabLoadMoreListener(this));
				videoList.setCallBack(callback);
			}
			break;
		case 1:
			View container = this.tabHolder.getContentView();
			TextView textView = (TextView) container
					.findViewById(R.id.textview_tab_content);
			textView.setText(this.tabHolder.getType());
			break;
		case 2:
			contentView = this.tabHolder.getContentView();
			listView = (ListView) contentView
					.findViewById(R.id.list_view_group_list_loader_comment);
			commentAdapter = new CommentAdapter(activity);
			listView.setAdapter(commentAdapter);
			break;

		default:
			break;
		}
	}

	@Override
	public TabInfo getTabInfo() {
		return tabHolder;
	}

	/**
	 * Left empty; the video list's pull-to-refresh is turned off in the constructor.
	 */
	public void refresh() {

	}

	/**
	 * Only the video tab's list registers the load-more listener, and videoList is set only for
	 * tab type 0. The list is disabled here and stays inactive until a 2011 response enables it
	 * again.
	 */
	public void loadMore() {
		videoList.setEnabled(false);
		GroupManager.getInstance().loadTopicArticles(tabHolder.getId(), this,
				page);
	}

	/**
	 * Requests a page for the comment tab or the video tab; other tab types send nothing.
	 */
	public void loadPage(int page) {
		switch (tabType) {
		case 2:
			CommentApi.getInstance().loadComments(page, 0, this, activity);
			break;
		case 0:
			GroupManager.getInstance().loadTopicArticles(page, this, 0);
			break;

		default:
			break;
		}
	}

	public CommentAdapter getCommentAdapter() {
		return commentAdapter;
	}

	@Override
	public void onResponse(int requestId, ApiResponse resp) {
		// The list is enabled again before parsing, so a failed or malformed 2011 response still
		// unlocks it.
		if (requestId == 2011 && videoList != null) {
			videoList.setEnabled(true);
		}
		try {

			// The cast runs before the switch, so a response whose data is not a JSONArray throws
			// and is caught below, leaving both lists unchanged.
			JSONArray jsonArray = (JSONArray) resp.getData();
			switch (requestId) {
			case 1301:
				if (resp.getStatus() == 0) {
					commentAdapter
							.setItems(CommonUtils.toBeanList(CommentDataBean.class,
									(JSONArray) resp.getData()));
					// The tab is marked as loaded only after a successful comment response.
					tabHolder.setLoaded(true);
				} else {
					UiUtils.showToast(context,
							CommonUtils.getErrorMessage(resp));
				}
				break;

			case 2011:
				if (resp.getStatus() == 0) {
					// The request method value is treated as the page just loaded: 0 sets page to
					// 1, which the next loadMore sends.
					page = resp.getRequestMethod() + 1;
					bindList(jsonArray, resp.getRequestMethod());
				} else {
					UiUtils.showToast(context,
							CommonUtils.getErrorMessage(resp));
				}

				break;

			default:
				break;
			}
		} catch (Exception e) {

		}
	}

	/**
	 * A request method of 0 replaces the list and any other value appends, so page 0 replaces the
	 * list and page 1 adds to it. An empty result sets footer state 1, the same state the comment
	 * task uses at the end of its data.
	 */
	private void bindList(JSONArray jsonArray, int requestMethod) {
		items = CommonUtils.toBeanList(HomeTopBean.class, jsonArray);
		if (items.size() < 1) {
			videoList.setFooterState(1, true);
		}
		if (requestMethod == 0) {
			videoList.getAdapter().setItems(items);
			if (items == null || items.size() <= 0) {
				// An empty first page also shows a short load-failure toast.
				Toast.makeText(activity, "加载失败", Toast.LENGTH_SHORT).show();
			}
		} else {
			videoList.getAdapter().addItems(items);
		}
	}
}
