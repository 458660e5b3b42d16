/*
 * Home feed list built on PullToRefreshListView. While it is attached to a window it is registered
 * with the app EventBus, and each posted HomeTopBean updates the comment label of the visible row
 * showing the same id, without touching the adapter. Its touch intercepting leaves mostly
 * horizontal gestures to the rows.
 */
package com.brabedex.wemedia.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.group.video.VideoPlayerController;
import com.brabedex.wemedia.adapter.BaseViewHolder;
import com.brabedex.wemedia.adapter.HomeTopListAdapter;
import com.brabedex.wemedia.base.beans.HomeTopBean;
import com.brabedex.wemedia.event.BusListener;
import com.brabedex.wemedia.event.EventBus;
import com.brabedex.wemedia.util.CommonUtils;

import java.util.HashMap;
import java.util.Map;

public class HomeListView extends PullToRefreshListView implements BusListener {



	/**
	 * Absolute movement summed per axis since the last ACTION_DOWN, read by onInterceptTouchEvent.
	 */
	private float totalDy = 0;
	private float totalDx = 0;
	private float lastX = 0;
	private float lastY = 0;

	HomeTopListAdapter adapter;
	RelativeLayout loadingView;
	RelativeLayout emptyView;
	VideoPlayerController videoPlayer = null;

	boolean isHome = true;

	public Map cache = new HashMap();
	public int lastPosition;
	public int playingPosition;

	public HomeListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}
	public HomeListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	public HomeListView(Context context) {
		super(context);
		initView(context);
	}
	
	private void initView(Context context) {
		setOnItemClickListener(new HomeListItemClickListener(this));
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Each attach registers the list and each detach unregisters it, before the superclass
		// detaches.
		EventBus.getInstance().register(this);
	}

	@Override
	protected void onDetachedFromWindow() {
		EventBus.getInstance().unregister(this);
		super.onDetachedFromWindow();
	}

	/**
	 * Stops the video player if one is set, then swaps the loading view for the empty view. Either
	 * view may be unset, and is then skipped.
	 */
	public void updateHeaderState() {
		if (videoPlayer != null) {
			videoPlayer.stop();
		}
		if (loadingView != null)
			loadingView.setVisibility(View.GONE);
		if (emptyView != null)
			emptyView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onEvent(Object data) {
		try {
			if (data != null && data instanceof HomeTopBean) {
				HomeTopBean changedBean = (HomeTopBean) data;

				// Only the children currently laid out are scanned; rows off screen are not
				// changed here.
				for (int i = 0; i < getChildCount(); i++) {

					View child = getChildAt(i);
					BaseViewHolder holder = (BaseViewHolder) child.getTag();
					if (holder != null) {
						// 回复数量
						HomeTopBean bean = holder.item;
						// The first visible row whose bean id equals the event's id is updated,
						// then the loop stops. A bean with a null id never matches.
						if (bean != null && bean.getId() != null && bean.getId().equals(changedBean.getId())) {
							int objectType = CommonUtils.parseIntSafe(bean.getObject_type());
							int topicType = CommonUtils.parseIntSafe(bean.getTopic_type());
							// Beans with object type 5 and topic type 16 or 17 keep their count in
							// article_num, and all others keep it in the action message's
							// comment_times. Both the bean and the label are updated.
							if (objectType == 5 && (topicType == 16 || topicType == 17)) {
								bean.setArticle_num(changedBean.getArticle_num());
								holder.commentView.setText(CommonUtils.parseIntSafe(bean.getArticle_num()) + "评论");
							} else {
								bean.getActionMsg().setComment_times(changedBean.getActionMsg().getComment_times());
								holder.commentView.setText(CommonUtils.parseIntSafe(bean.getActionMsg().getComment_times()) + "评论");
							}
							break;
						}
					}
				}
			}
		} catch (Exception e) {
			// Any exception in the scan, such as a row tag that is not a BaseViewHolder, is
			// printed and ends the scan.
			e.printStackTrace();
		}
	}

	@Override
	public HomeTopListAdapter getAdapter() {
		return adapter;
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean result = false;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// every time we only care about the last down
			totalDx = totalDy = 0;
			lastX = ev.getX();
			lastY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			final float eventX = ev.getX();
			final float eventY = ev.getY();
			totalDx += Math.abs(eventX - lastX);
			totalDy += Math.abs(eventY - lastY);
			lastX = eventX;
			lastY = eventY;
			// A gesture whose summed horizontal travel exceeds its vertical travel is not
			// intercepted, so it is left to the row. Otherwise the pull-to-refresh list decides.
			if (totalDx > totalDy) {
				result = false;
				return result;
			}
			break;
		}

		 return super.onInterceptTouchEvent(ev);
	}
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	public void setAdapter(HomeTopListAdapter adapter) {
		// getAdapter returns this typed reference; adapters set through the inherited overload
		// leave it null.
		this.adapter = adapter;
		super.setAdapter(adapter);
	}

	public void setIshome(boolean isHome) {
		this.isHome = isHome;
	}

	/**
	 * The callers disable the list while a page is requested, and the response or the next layout
	 * enables it again.
	 */
	public boolean isLoading() {
		return !isEnabled();
	}

	/**
	 * Ends a load of the search results. The footer exists only once load-more has been turned on,
	 * so before that there is no loading footer to end.
	 */
	public void loadComplete() {
		if (getFootView() != null) {
			onLoadComplete();
		}
	}

	/**
	 * Forgets the row whose video was started, so that tapping it starts a new player.
	 */
	public void resetPlayingItem() {
		playingPosition = -1;
	}

}
