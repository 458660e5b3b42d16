/*
 * Touch moves drive a small header state machine. DONE hides the header with a negative top
 * padding, PULL_TO_REFRESH and RELEASE_TO_REFRESH follow the finger by changing that padding, and
 * a release past the header height enters REFRESHING and calls OnRefreshListener. The footer
 * follows three flags, loadingMore, noMoreData and footerShown, which updateFooter turns into its
 * text and spinner. Load-more goes through startLoadMore, reached from the scroll-idle check and
 * from a footer tap. Callers end each phase themselves, with stopRefresh for the header and
 * onLoadComplete for the footer; until then no new pull or load-more starts.
 */
package com.brabedex.common.widget.refresh;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brabedex.wemedia.R;

/**
 * ListView with a pull-to-refresh header and a load-more footer, the base of the TT* lists.
 * The header and footer use the same layouts as PullToRefreshListView. The list is its own
 * scroll listener and recycler listener, so subclasses override onScrollStateChanged and
 * onMovedToScrapHeap and call super.
 */
public class BaseRefreshListView extends ListView implements
		AbsListView.OnScrollListener, AbsListView.RecyclerListener {

	// Header states. DONE means the header is hidden above the list top by a negative top padding.
	private static final int PULL_TO_REFRESH = 0;
	private static final int RELEASE_TO_REFRESH = 1;
	private static final int REFRESHING = 2;
	private static final int DONE = 3;

	/** Footer state: more pages may follow. */
	public static final int FOOTER_NORMAL = 0;
	/** Footer state the load tasks set when a page came back short: no more data. */
	public static final int FOOTER_NO_MORE = 1;

	/** The header moves half as far as the finger. */
	private static final int DRAG_RATIO = 2;

	private LinearLayout headView;
	private ImageView headArrow;
	private ProgressBar headProgress;
	private TextView headText;
	private TextView headTime;
	/**
	 * Measured once in initView. The pull distance is compared with it, and DONE hides the header
	 * by this amount.
	 */
	private int headHeight;
	/**
	 * The layout's own top padding, restored in REFRESHING so that the header shows at its natural
	 * height.
	 */
	private int headPaddingTop;

	private LinearLayout footView;
	private TextView footText;
	private ProgressBar footProgress;

	private RotateAnimation rotateUp;
	private RotateAnimation rotateDown;

	private OnRefreshListener refreshListener;
	private LoadMoreListener loadMoreListener;

	private boolean pullRefreshEnabled = true;
	private boolean loadMoreEnabled = true;
	/**
	 * True from startLoadMore until onLoadComplete, and it blocks a second load-more meanwhile.
	 */
	private boolean loadingMore = false;
	/**
	 * Set by setFooterState(FOOTER_NO_MORE, ...) and cleared by setLoadMoreEnable(true) and
	 * resetLoadState.
	 */
	private boolean noMoreData = false;
	/** false hides the footer's text and spinner, so the footer row takes no height. */
	private boolean footerShown = true;

	/**
	 * One of the four header constants; only setState assigns it, so the header view is refreshed
	 * on every change.
	 */
	private int state = DONE;
	/** Set once the drag has a start point while the first row is at the top. */
	private boolean pullStarted = false;
	/**
	 * Y of the touch where the current pull began; the header offset is measured from it.
	 */
	private int touchStartY;

	/** Key under which the last refresh time is kept in "settings_refresh_time". */
	private String refreshTimeTag;

	public BaseRefreshListView(Context context) {
		super(context);
		initView(context);
	}

	public BaseRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public BaseRefreshListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	/**
	 * Runs from every constructor, so the header and footer are added before any adapter is set.
	 */
	private void initView(Context context) {
		// fillAfter keeps the arrow turned when the animation ends, so rotateUp leaves it pointing
		// up until rotateDown or clearAnimation.
		rotateUp = new RotateAnimation(0, -180,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		rotateUp.setInterpolator(new LinearInterpolator());
		rotateUp.setDuration(100);
		rotateUp.setFillAfter(true);
		rotateDown = new RotateAnimation(-180, 0,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		rotateDown.setInterpolator(new LinearInterpolator());
		rotateDown.setDuration(100);
		rotateDown.setFillAfter(true);

		LayoutInflater inflater = LayoutInflater.from(context);
		headView = (LinearLayout) inflater.inflate(R.layout.listview_header_view, null);
		headArrow = (ImageView) headView.findViewById(R.id.head_arrowImageView);
		headProgress = (ProgressBar) headView.findViewById(R.id.head_progressBar);
		headText = (TextView) headView.findViewById(R.id.head_tipsTextView);
		headTime = (TextView) headView.findViewById(R.id.head_lastUpdatedTextView);
		headTime.setVisibility(View.GONE);
		headPaddingTop = headView.getPaddingTop();
		// Measured before it is attached, so the height used to hide it is known now.
		measureView(headView);
		headHeight = headView.getMeasuredHeight();
		// state is already DONE here, so this only applies the hidden padding and the down arrow.
		updateHeaderState(DONE);
		// One header row, not selectable, so adapters offset positions by one.
		addHeaderView(headView, null, false);

		footView = (LinearLayout) inflater.inflate(R.layout.main_head, null);
		footText = (TextView) footView.findViewById(R.id.footer_title);
		footProgress = (ProgressBar) footView.findViewById(R.id.footer_progressbar);
		// The footer layout's arrow is not used by this list.
		footView.findViewById(R.id.footer_arrow).setVisibility(View.GONE);
		footView.setOnClickListener(new LoadMoreClickListener(this));
		// All flags still hold their initial values here, so the footer starts with the load-more
		// text.
		updateFooter();
		addFooterView(footView, null, false);

		// A later setOnScrollListener from outside would replace this one and with it the
		// scroll-idle load-more.
		setOnScrollListener(this);
		setRecyclerListener(this);
	}

	/**
	 * Measures a view with no parent. The width spec comes from getChildMeasureSpec against an
	 * empty parent spec. The height is exact when the params give a positive height, otherwise
	 * unspecified, so the view takes its content height.
	 */
	private void measureView(View view) {
		ViewGroup.LayoutParams lp = view.getLayoutParams();
		if (lp == null) {
			lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, lp.width);
		if (lp.height > 0) {
			view.measure(childWidthSpec, MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY));
		} else {
			view.measure(childWidthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		}
	}

	private void setHeadTopPadding(int top) {
		headView.setPadding(headView.getPaddingLeft(), top,
				headView.getPaddingRight(), headView.getPaddingBottom());
	}

	/**
	 * Shows the current header state. oldState tells whether the arrow turns back down.
	 */
	private void updateHeaderState(int oldState) {
		switch (state) {
		case PULL_TO_REFRESH:
			headProgress.setVisibility(View.GONE);
			headArrow.setVisibility(View.VISIBLE);
			// Only a return from RELEASE_TO_REFRESH plays rotateDown, undoing the turn that
			// rotateUp left in place.
			if (oldState == RELEASE_TO_REFRESH) {
				headArrow.clearAnimation();
				headArrow.startAnimation(rotateDown);
			}
			headText.setText(R.string.pull_to_refresh);
			break;
		case RELEASE_TO_REFRESH:
			headProgress.setVisibility(View.GONE);
			headArrow.setVisibility(View.VISIBLE);
			headArrow.clearAnimation();
			headArrow.startAnimation(rotateUp);
			headText.setText(R.string.release_to_refresh);
			break;
		case REFRESHING:
			// Restoring the layout's padding keeps the header fully in view after the finger
			// lifts.
			setHeadTopPadding(headPaddingTop);
			headProgress.setVisibility(View.VISIBLE);
			headArrow.clearAnimation();
			headArrow.setVisibility(View.GONE);
			headText.setText(R.string.pull_to_refresh_refreshing);
			break;
		case DONE:
			// Example: a header 60 px tall gets top padding -60, which pushes it entirely above
			// the list.
			setHeadTopPadding(-1 * headHeight);
			headProgress.setVisibility(View.GONE);
			headArrow.clearAnimation();
			// The arrow image is reset here, since the other states only show, hide or rotate it.
			headArrow.setImageResource(R.drawable.pulltorefresh_down_arrow);
			headArrow.setVisibility(View.VISIBLE);
			headText.setText(R.string.pull_to_refresh);
			break;
		}
	}

	/**
	 * Every state change goes through here so that the header update knows the previous state.
	 */
	private void setState(int newState) {
		int oldState = state;
		state = newState;
		updateHeaderState(oldState);
	}

	/**
	 * Shows the footer for the current load state: spinner while loading, the end text after the
	 * last page, the load-more text otherwise.
	 */
	private void updateFooter() {
		// Either flag off hides both the text and the spinner, though the footer row stays in the
		// list.
		if (!loadMoreEnabled || !footerShown) {
			footText.setVisibility(View.GONE);
			footProgress.setVisibility(View.GONE);
			return;
		}
		footText.setVisibility(View.VISIBLE);
		// loadingMore is checked before noMoreData, so a load in flight shows the spinner even if
		// the end flag is already set.
		if (loadingMore) {
			footProgress.setVisibility(View.VISIBLE);
			footText.setText(R.string.loading_more);
		} else if (noMoreData) {
			footProgress.setVisibility(View.GONE);
			footText.setText(R.string.tip_cannot_load_more);
		} else {
			footProgress.setVisibility(View.GONE);
			footText.setText(R.string.load_more);
		}
	}

	/**
	 * Starts one load-more unless load-more is off, a refresh or load-more is running, or the last
	 * page is shown.
	 */
	void startLoadMore() {
		// A null listener also returns early, so nothing starts before setOnLoadMoreListener.
		if (!loadMoreEnabled || loadingMore || noMoreData || state == REFRESHING
				|| loadMoreListener == null) {
			return;
		}
		// The flags and footer are set before the listener runs, so a listener that finishes at
		// once and calls onLoadComplete leaves the footer correct.
		loadingMore = true;
		// A load shows the footer again, even after setFooterState(..., false).
		footerShown = true;
		updateFooter();
		loadMoreListener.onLoadMore();
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		refreshListener = listener;
	}

	public void setOnLoadMoreListener(LoadMoreListener listener) {
		loadMoreListener = listener;
	}

	/**
	 * false hides the header and ignores pulls.
	 */
	public void setPullRefreshEnable(boolean enable) {
		pullRefreshEnabled = enable;
		// Turning it off mid-pull or mid-refresh hides the header at once; turning it on changes
		// nothing until the next pull.
		if (!enable) {
			pullStarted = false;
			setState(DONE);
		}
	}

	/**
	 * true shows the footer in its load-more state, also after an earlier end state; false hides
	 * it and stops loading more.
	 */
	public void setLoadMoreEnable(boolean enable) {
		loadMoreEnabled = enable;
		// Turning it off leaves loadingMore as it is, so a load already running still has to be
		// ended with onLoadComplete.
		if (enable) {
			noMoreData = false;
			footerShown = true;
		}
		updateFooter();
	}

	/**
	 * Shows the time under the header text and keeps it under the refresh-time tag, if one is set.
	 */
	public void setRefreshTime(String time) {
		showRefreshTime(time);
		if (refreshTimeTag != null) {
			// commit writes to disk synchronously on the calling thread.
			getRefreshPrefs().edit().putString(refreshTimeTag, time).commit();
		}
	}

	/**
	 * Names the list so that its last refresh time is kept across screens; the time stored under
	 * the tag is shown at once.
	 */
	public void setRefreshTimeTag(String tag) {
		refreshTimeTag = tag;
		// A tag with no stored time leaves the time line as it was.
		String time = getRefreshPrefs().getString(tag, null);
		if (time != null) {
			showRefreshTime(time);
		}
	}

	private SharedPreferences getRefreshPrefs() {
		return getContext().getSharedPreferences("settings_refresh_time", 0);
	}

	private void showRefreshTime(String time) {
		headTime.setText("最后更新：" + time);
		headTime.setVisibility(View.VISIBLE);
	}

	/**
	 * Shows the header in its refreshing state. The listener is not called: the caller starts
	 * the load itself.
	 */
	public void showRefreshing() {
		if (!pullRefreshEnabled) {
			return;
		}
		// Cleared so that a finger still down starts a fresh pull, measured from where it then is,
		// once the refresh ends.
		pullStarted = false;
		setState(REFRESHING);
	}

	/**
	 * Hides the header after a refresh, whatever its state.
	 */
	public void stopRefresh() {
		pullStarted = false;
		setState(DONE);
	}

	/**
	 * Ends a load-more. TTBaseListView overrides it and calls super.
	 */
	public void onLoadComplete() {
		loadingMore = false;
		updateFooter();
	}

	/**
	 * state is FOOTER_NORMAL or FOOTER_NO_MORE; show false hides the footer. In FOOTER_NO_MORE
	 * the list starts no further load-more until setLoadMoreEnable(true) or resetLoadState.
	 */
	public void setFooterState(int state, boolean show) {
		// show false with FOOTER_NORMAL hides the footer but still allows a load-more, and that
		// load shows the footer again.
		noMoreData = state == FOOTER_NO_MORE;
		footerShown = show;
		updateFooter();
	}

	public void showNoMoreData() {
		setFooterState(FOOTER_NO_MORE, true);
	}

	/**
	 * Back to the first-page state: no load running and more pages may follow.
	 */
	public void resetLoadState() {
		loadingMore = false;
		noMoreData = false;
		footerShown = true;
		updateFooter();
	}

	/**
	 * Drops a pull that was left half done, for example when the page is left mid-gesture. A
	 * running refresh keeps its header.
	 */
	public void resume() {
		pullStarted = false;
		if (state != REFRESHING) {
			setState(DONE);
		}
	}

	// The callers use these names for the same three actions.

	public void startRefreshing() {
		showRefreshing();
	}

	public void startRefresh() {
		showRefreshing();
	}

	public void prepareRefresh() {
		showRefreshing();
	}

	public void showLoading() {
		showRefreshing();
	}

	public void finishRefresh() {
		stopRefresh();
	}

	public void finishRefreshing() {
		stopRefresh();
	}

	public void onRefreshComplete() {
		stopRefresh();
	}

	public void stopLoadMore() {
		onLoadComplete();
	}

	public void finishLoadMore() {
		onLoadComplete();
	}

	public void onLoadMoreComplete() {
		onLoadComplete();
	}

	public void setLoadMoreState(int state, boolean show) {
		setFooterState(state, show);
	}

	public void showEndFooter(int state, boolean show) {
		setFooterState(state, show);
	}

	/**
	 * As in PullToRefreshListView: a list that a caller disabled while its items were swapped
	 * takes touches again once it has laid them out.
	 */
	@Override
	protected void layoutChildren() {
		super.layoutChildren();
		setEnabled(true);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	/**
	 * When scrolling stops with the footer in view, the next page is asked for.
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// getCount includes the header and footer rows, so the last position is the footer: with
		// 20 items the count is 22 and position 21 must be in view.
		if (scrollState == SCROLL_STATE_IDLE
				&& getLastVisiblePosition() >= getCount() - 1) {
			startLoadMore();
		}
	}

	@Override
	public void onMovedToScrapHeap(View view) {
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// With pull refresh off, every event goes straight to ListView.
		if (pullRefreshEnabled) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				if (getFirstVisiblePosition() == 0) {
					touchStartY = (int) ev.getY();
					pullStarted = true;
				}
				break;
			case MotionEvent.ACTION_MOVE:
				int y = (int) ev.getY();
				// A pull can also start when the list reaches the top during the gesture.
				if (!pullStarted && getFirstVisiblePosition() == 0) {
					touchStartY = y;
					pullStarted = true;
				}
				if (pullStarted && state != REFRESHING) {
					// Example: a 160 px drag gives pull 80; with a 60 px header that means
					// RELEASE_TO_REFRESH and top padding 20, so the header shows in full with 20
					// px of space above it.
					int pull = (y - touchStartY) / DRAG_RATIO;
					if (pull > 0 && getFirstVisiblePosition() == 0) {
						int newState = pull >= headHeight ? RELEASE_TO_REFRESH : PULL_TO_REFRESH;
						// setState runs only on a change, so the arrow animation is not restarted
						// on every move.
						if (newState != state) {
							setState(newState);
						}
						setHeadTopPadding(pull - headHeight);
					} else if (state != DONE) {
						setState(DONE);
					}
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// Released past the threshold the refresh starts; short of it the header hides.
				if (state == RELEASE_TO_REFRESH) {
					setState(REFRESHING);
					if (refreshListener != null) {
						refreshListener.onRefresh();
					}
				} else if (state == PULL_TO_REFRESH) {
					setState(DONE);
				}
				// Cleared on every up or cancel, so the next gesture has to arm a pull again.
				pullStarted = false;
				break;
			}
		}
		// The event always reaches ListView as well, so the list keeps handling its own scrolling
		// during a pull.
		return super.onTouchEvent(ev);
	}
}
