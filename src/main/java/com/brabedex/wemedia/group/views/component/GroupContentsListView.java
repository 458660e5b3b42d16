/*
 * A pull-to-refresh list that holds the inline video state for group contents. The item click
 * listener installed at construction writes into these package fields: the current player, the
 * row's playing and idle panels, the last clicked position, and a map from position to player.
 * VideoClickListener reads those fields back. setAdapter expects a HomeTopicAdapter, and the click
 * listener reads items from that adapter.
 */
package com.brabedex.wemedia.group.views.component;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;

import com.group.video.VideoPlayerController;
import com.brabedex.wemedia.group.views.adapter.HomeTopicAdapter;
import com.brabedex.wemedia.view.PullToRefreshListView;

import java.util.HashMap;
import java.util.Map;

public class GroupContentsListView extends PullToRefreshListView  {
	HomeTopicAdapter ttNewsArticlesAdapter;
	VideoPlayerController videoPlayer = null;
	private String circleType = "0";

	RelativeLayout videoPlayingLayout;
	RelativeLayout videoIdleLayout;

	public GroupContentsListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		initView(context);
	}

	public GroupContentsListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	@SuppressLint("NewApi")
	public GroupContentsListView(Context context) {
		super(context);
		
		// Build.VERSION.SDK is a string, so it is parsed first. setOverScrollMode exists from API
		// 9, and it is applied only in the single-argument constructor.
		if(Integer.parseInt(Build.VERSION.SDK) >= 9)
			this.setOverScrollMode(OVER_SCROLL_NEVER);

		initView(context);
	}

	/**
	 * 设置列表条目的点击事件
	 */
	private void initView(Context context) {
		try {
			setOnItemClickListener(new GroupContentsItemClickListener(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Starts at 0, a position the click listener returns on before any branch runs, so the first
	 * video tap is always treated as a new row.
	 */
	int lastClickedPosition = 0;
	/**
	 * Maps list position to the player started there; playing a row again overwrites that row's
	 * entry with the new player.
	 */
	Map videoPlayers = new HashMap();
	/**
	 * Stops the current player and switches the last video row back to its idle controls. The null
	 * checks cover the first video tap, when no player or panel has been set yet.
	 */
	public void updateHeaderState() {
		if (videoPlayer != null)
			videoPlayer.stop();
		if (videoPlayingLayout != null)
			videoPlayingLayout.setVisibility(View.GONE);
		if (videoIdleLayout != null)
			videoIdleLayout.setVisibility(View.VISIBLE);
	}



	public HomeTopicAdapter getTTNewsArticlesAdapter() {
		return ttNewsArticlesAdapter;
	}


	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return super.onTouchEvent(ev);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		 // Any adapter passed here must be a HomeTopicAdapter, or this cast throws
		 // ClassCastException.
		 this.ttNewsArticlesAdapter = (HomeTopicAdapter) adapter;
		super.setAdapter(ttNewsArticlesAdapter);
	}
	public void setCircleType(String circleType) {
		this.circleType = circleType;
	}
	private boolean scrollable;
	public void setScrollable(boolean scrollable) {
		this.scrollable = scrollable;
	}

	/**
	 * GroupSingleScrollListener disables the list while the next page is requested, and the
	 * response or the next layout enables it again.
	 */
	public boolean isLoading() {
		return !isEnabled();
	}

	public boolean isScrollIdle() {
		return getCurrentScrollState() == SCROLL_STATE_IDLE;
	}

}
