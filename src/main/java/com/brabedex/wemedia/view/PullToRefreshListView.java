/*
 * A ListView with two extras. The first is a hidden header that the user reveals by dragging down
 * from the top of the list; the header is shown by raising its top padding. The second is an
 * optional footer that loads more rows when the list settles with the footer in view. Touch moves
 * drive the state field through DONE, PULL_TO_REFRESH, RELEASE_TO_REFRESH and REFRESHING, and
 * updateHeaderState redraws the header to match. onScroll and onScrollStateChanged keep
 * firstVisibleItem and scrollState current for the touch logic and for loadMore.
 * setLoadmoreable(true) must create the footer before any footer method is used, and callers end a
 * refresh with collapseHeader.
 */
package com.brabedex.wemedia.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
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

import com.brabedex.common.util.ScreenInfo;
import com.brabedex.wemedia.R;

@SuppressLint({"Recycle", "NewApi"})
public class PullToRefreshListView extends ListView implements
		AbsListView.OnScrollListener {

	// Pull states held in state. The field starts at 0, so it reads PULL_TO_REFRESH until the
	// first transition or collapseHeader changes it. DONE keeps the header hidden, and REFRESHING
	// shows it until collapseHeader runs.
	private static final int PULL_TO_REFRESH = 0;
	private static final int RELEASE_TO_REFRESH = 1;
	private static final int REFRESHING = 2;
	private static final int DONE = 3;

	/**
	 * ListView的加载中footer
	 */
	LinearLayout footView;
	/**
	 * 点击加载更多
	 */
	TextView footMore;
	/**
	 * 加载更多时显示的进度条
	 */
	ProgressBar footProgress;

	/**
	 * 用于下拉刷新和加载更多
	 */
	public PullToRefreshListener loadAndRefreshListener;

	private LayoutInflater inflater;

	private LinearLayout headView;

	private LinearLayout spaceHeader;

	private TextView headText;
	private TextView headSubtext;
	private ImageView headArrow;
	private ProgressBar headProgress;

	/**headView的高度*/
	private int headHeight;
	// Top padding the header layout was inflated with; REFRESHING restores it so the whole header
	// is in view.
	private int headPaddingTop;

	// Set on entering RELEASE_TO_REFRESH, so that a later drop back to PULL_TO_REFRESH plays
	// rotateDown and turns the arrow back down. Every touch up or cancel clears it.
	private boolean flipPending = false;
	/** 是否已记录下拉的起点*/
	private boolean pullStarted = false;

	private int state;
	// Last value from onScrollStateChanged or setCurrentScrollState. A pull can only reach
	// RELEASE_TO_REFRESH while this is the touch-scroll state.
	private int scrollState;
	
	// Index of the first visible row, taken from onScroll. A value of 0 means the list is at its
	// top, the only place a pull may begin.
	private int firstVisibleItem;

	/**封装了listview手指初始按下事件的y坐标值*/
	private int touchStartY;
	/** 当头部预留的空间 */
	private int headerSpace = ScreenInfo.dpToPx(20.0F);

	/** 箭头旋转向上 */
	private RotateAnimation rotateUp;
	/** 箭头旋转向下 */
	private RotateAnimation rotateDown;
	/**是否“下拉刷新”使能*/
	private boolean refreshable;
	
	// Read from the footStyle attribute; a value of 1 changes the footer progress bar when
	// setLoadmoreable creates the footer.
	private int footStyle;

	// When true, every scroll state change checks whether the footer is the last visible row and,
	// if so, calls loadMore.
	private boolean loadmoreable;

	/** Set by loadMore and cleared by onLoadComplete. */
	private boolean loadingMore;
	
	// Read from the spaceStyle attribute. A value of 1 or 2 makes initView add a blank spacer
	// header above the pull header; other values add none.
	private int spaceStyle;
	
	public PullToRefreshListView(Context paramContext,
			AttributeSet paramAttributeSet) {
		super(paramContext, paramAttributeSet);
		TypedArray typedArray = paramContext.obtainStyledAttributes(
				paramAttributeSet, R.styleable.PullToRefreshListView);
		footStyle = typedArray.getInt(R.styleable.PullToRefreshListView_footStyle, 0);
		spaceStyle = typedArray.getInt(R.styleable.PullToRefreshListView_spaceStyle, 0);
		// Runs after the attributes are read because initView checks spaceStyle.
		initView(paramContext);
	}

	public PullToRefreshListView(Context paramContext,
			AttributeSet paramAttributeSet, int paramInt) {
		super(paramContext, paramAttributeSet, paramInt);
		TypedArray typedArray = paramContext.obtainStyledAttributes(
				paramAttributeSet, R.styleable.PullToRefreshListView);
		footStyle = typedArray.getInt(R.styleable.PullToRefreshListView_footStyle, 0);
		spaceStyle = typedArray.getInt(R.styleable.PullToRefreshListView_spaceStyle, 0);
		initView(paramContext);
	}

	// Without attributes, footStyle and spaceStyle stay 0, so no spacer header is added.
	public PullToRefreshListView(Context paramContext) {
		super(paramContext);
		initView(paramContext);
	}

	/**
	 * 更新箭头状态
	 */
	private void updateHeaderState() {
		// Brings the header's padding, arrow, progress bar and text in line with state; callers
		// assign state first, then call this.
		switch (state) {
		case PULL_TO_REFRESH:

			headProgress.setVisibility(View.GONE);
			headText.setVisibility(View.VISIBLE);
			headSubtext.setVisibility(View.VISIBLE);
			headArrow.clearAnimation();
			headArrow.setVisibility(View.VISIBLE);

			// flipPending is only set after a visit to RELEASE_TO_REFRESH, so a fresh pull shows
			// the arrow without animating it.
			if (flipPending) {
				flipPending = false;
				headArrow.clearAnimation();
				headArrow.startAnimation(rotateDown);
			}

			headText.setText(R.string.pull_to_refresh);
			break;

		case RELEASE_TO_REFRESH:
			headProgress.setVisibility(View.GONE);
			headText.setVisibility(View.VISIBLE);
			headSubtext.setVisibility(View.VISIBLE);
			
			headArrow.clearAnimation();
			headArrow.setVisibility(View.VISIBLE);
			headArrow.startAnimation(rotateUp);
			headText.setText(R.string.release_to_refresh);
			break;

		case REFRESHING:
			// The original top padding shows the header fully while the refresh runs.
			headView.setPadding(headView.getPaddingLeft(), headPaddingTop,
					headView.getPaddingRight(), headView.getPaddingBottom());

			headView.invalidate();

			headProgress.setVisibility(View.VISIBLE);
			headArrow.clearAnimation();
			headArrow.setVisibility(View.GONE);
			headText.setText(R.string.pull_to_refresh_refreshing);
			headSubtext.setVisibility(View.GONE);
			break;

		case DONE:
			// A top padding of minus the header height pushes the header entirely above the list's
			// top edge, hiding it without removing it.
			headView.setPadding(headView.getPaddingLeft(), -1 * headHeight,
					headView.getPaddingRight(), headView.getPaddingBottom());

			headView.invalidate();

			headProgress.setVisibility(View.GONE);
			headArrow.clearAnimation();
			headArrow.setImageResource(R.drawable.pulltorefresh_down_arrow);
			headText.setText(R.string.pull_to_refresh);
			headSubtext.setVisibility(View.VISIBLE);
			break;
		}
	}

	/**
	 * 初始化ListView控件
	 */
	private void initView(Context paramContext) {
		
		// 配置顶部弹出窗口中箭头出现和消失的动画效果
		rotateUp = new RotateAnimation(0, -180,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		// fillAfter keeps the arrow turned to -180 degrees after the 100 ms animation ends;
		// rotateDown reverses this from -180 back to 0.
		rotateUp.setInterpolator(new LinearInterpolator());
		rotateUp.setDuration(100);
		rotateUp.setFillAfter(true);

		rotateDown = new RotateAnimation(-180, 0,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		rotateDown.setInterpolator(new LinearInterpolator());
		rotateDown.setDuration(100);
		rotateDown.setFillAfter(true);

		// 加载顶部弹出窗口布局对象头布
		inflater = LayoutInflater.from(paramContext);
		headView = (LinearLayout) this.inflater.inflate(
				R.layout.listview_header_view, null);

		// 初始化顶部弹出窗口控件
		headArrow = (ImageView) this.headView.findViewById(R.id.head_arrowImageView);
		headArrow.setMinimumWidth(50);
		headArrow.setMinimumHeight(50);
		headProgress = (ProgressBar) this.headView.findViewById(R.id.head_progressBar);
		headText = (TextView) this.headView.findViewById(R.id.head_tipsTextView);
		headSubtext = (TextView) this.headView.findViewById(R.id.head_lastUpdatedTextView);
		//控制headView的隐藏和显示
		headPaddingTop = headView.getPaddingTop();
		// Measured while detached so that headHeight is known before the header is hidden; the
		// drag thresholds and the padding math both depend on it.
		measureView(this.headView);
		headHeight = this.headView.getMeasuredHeight();
		headView.invalidate();
		
		// Spacer headers are added before the pull header, so the pull header sits below the blank
		// space. The two styles differ only in height, 202 dp or 145 dp, and a width of -1 fills
		// the list width.
		if(spaceStyle==1){
			spaceHeader = new LinearLayout(this.getContext());
			spaceHeader.setLayoutParams(new LayoutParams(-1, ScreenInfo.dpToPx(202.0F)));
			spaceHeader.setAlpha(1);
			spaceHeader.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
			addHeaderView(spaceHeader);
		}
		if(spaceStyle==2){
			spaceHeader = new LinearLayout(this.getContext());
			spaceHeader.setLayoutParams(new LayoutParams(-1, ScreenInfo.dpToPx(145.0F)));
			spaceHeader.setAlpha(1);
			spaceHeader.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
			addHeaderView(spaceHeader);
		}
		// The header starts hidden, with a top padding of minus its height.
		this.headView.setPadding(headView.getPaddingLeft(), -1 * headHeight, headView.getPaddingRight(),
				headView.getPaddingBottom());
		addHeaderView(this.headView);
		// The view listens to its own scrolling to track firstVisibleItem and scrollState and to
		// trigger loadMore.
		this.setOnScrollListener(this);
	}

	/**
	 * 测量headView的宽高
	 */
	private void measureView(View paramView) {
		ViewGroup.LayoutParams localLayoutParams = paramView
				.getLayoutParams();
		//获得当前视图的布局参数
		if (localLayoutParams == null) {
			localLayoutParams = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		// The width spec is derived from the layout width against an unspecified parent of size 0.
		// A positive fixed height is imposed as given; otherwise the height is left unspecified,
		// so the view reports its natural height.
		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0,
				localLayoutParams.width);
		int height = localLayoutParams.height;
		if (height > 0) {
			paramView.measure(childWidthSpec,
					MeasureSpec.makeMeasureSpec(height, 1073741824));
		} else {
			paramView.measure(childWidthSpec,
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		}
	}

	/**
	 * 下拉刷新
	 */
	private void notifyRefresh() {
		if (this.loadAndRefreshListener != null) {
			this.loadAndRefreshListener.onRefresh();
		}
	}

	/**
	 * 显示加载失败
	 */
	public void showLoadError(OnLoadMoreListener paramOnLoadMoreListener) {
		// Requires the footer created by setLoadmoreable(true). The footer itself becomes the
		// retry button, and its click handler wraps this view and the given listener.
		footProgress.setVisibility(View.GONE);
		footMore.setText("妹的，没加载出来...（点击再次加载）");
		this.footView
				.setOnClickListener(new PullToRefreshRetryListener(this,
						paramOnLoadMoreListener));
	}

	/**
	 * 刷新完成后收起头部
	 */
	public void collapseHeader() {
		// Callers invoke this after a refresh finishes. It is the only public way out of
		// REFRESHING, because touch handling leaves that state alone.
		state = DONE;
		updateHeaderState();
	}
	// Value in pixels, added to headHeight to give the drag distance needed to reach
	// RELEASE_TO_REFRESH.
	public void setHeaderSpace(int space) {
		this.headerSpace = space;
	}

	public boolean isLoadmoreable() {
		return loadmoreable;
	}

	/**
	 * 加载更多时
	 */
	public void loadMore() {
		// Does nothing without a listener. Otherwise it shows the footer's loading text and
		// progress and sets loadingMore, which blocks further automatic calls until onLoadComplete
		// clears it. It then notifies the listener through the listener's onLoadComplete method.
		if (this.loadAndRefreshListener != null) {
			footView.setVisibility(View.VISIBLE);
			footMore.setText("Loading...");
			footProgress.setVisibility(View.VISIBLE);
			loadingMore = true;
			this.loadAndRefreshListener.onLoadComplete();
		}
		
	}

	/**
	 * 加载完成时把加载更多项恢复到加载之前并更新状态
	 */
	public void onLoadComplete() {
		// When full, the footer stays visible with the all-loaded text; otherwise it is hidden
		// until the next loadMore shows it again. footView is used without a null check, so the
		// footer must already exist.
		loadingMore = false;
		if(isFull()){
			if(footProgress!=null)
				footProgress.setVisibility(View.GONE);
			if(footMore!=null)
				footMore.setText("亲，已加载完了");
		}else {
			footView.setVisibility(View.GONE);
		}
		
	}

	public boolean isFull() {
		return full;
	}

	public boolean isLoadingMore() {
		return loadingMore;
	}

	public int getCurrentScrollState() {
		return scrollState;
	}

	public TextView getFootMore() {
		return footMore;
	}

	public View getFootProgress() {
		return footProgress;
	}

	public View getFootView() {
		return footView;
	}

	public LinearLayout getHeadView() {
		return headView;
	}

	public int getHeaderSpace() {
		return headerSpace;
	}

	public LinearLayout getSpaceHeader() {
		return spaceHeader;
	}
	@Override
	protected void layoutChildren() {
		super.layoutChildren();
		// Re-enables the list after every layout pass.
		setEnabled(true);
	}

	/**
	 * 是否已经满了
	 */
	private boolean full;

	@Override
	public void onScroll(AbsListView paramAbsListView, int paramInt1,
			int paramInt2, int paramInt3) {
		// Only the first visible index is kept; it decides whether a pull can start.
		firstVisibleItem = paramInt1;
		
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int paramInt) {
		scrollState = paramInt;
		if(loadmoreable){
			boolean lastItemVisible = false;
			try {
				// Any exception here leaves lastItemVisible false, so no load starts.
				lastItemVisible = view.getPositionForView(footView) == view
						.getLastVisiblePosition();
			} catch (Exception e) {}
			// Loads only when the footer is the last visible row, the list is not full and no load
			// is running. The check runs on every state change, including idle.
			if (lastItemVisible && !isFull() && !loadingMore) {
				loadMore();
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent paramMotionEvent) {
		if(refreshable){
			switch (paramMotionEvent.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// A pull can only start when the first row is the top visible one; the start Y is
				// kept for the whole gesture.
				if (firstVisibleItem == 0 && !pullStarted) {
					touchStartY = (int) paramMotionEvent.getY();
					pullStarted = true;
				}
				break;
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:	
				// Releasing short of the threshold collapses the header, and releasing past it
				// starts the refresh and notifies the listener. REFRESHING and DONE are left as
				// they are.
				if (state != REFRESHING && state != DONE) {
					if (state == PULL_TO_REFRESH) {
						state = DONE;
						updateHeaderState();
					} else if (state == RELEASE_TO_REFRESH) {
						state = REFRESHING;
						updateHeaderState();
						this.notifyRefresh();
					}
				}
	
				pullStarted = false;
				flipPending = false;
				break;
			case MotionEvent.ACTION_MOVE:		
				int touchNewY = (int) paramMotionEvent.getY();
				// If the finger went down mid-list and the list then scrolled to its top, the pull
				// starts from the current point instead.
				if (!pullStarted && firstVisibleItem == 0) {
					pullStarted = true;
					touchStartY = touchNewY;
				}
				// The drag distance is touchNewY - touchStartY, and the release threshold is
				// headHeight + headerSpace. Example: headHeight 150 and headerSpace 40 give a
				// threshold of 190. A drag of 100 stays in PULL_TO_REFRESH, a drag of 200 during
				// touch scrolling moves to RELEASE_TO_REFRESH, and a drag of 0 or less returns to
				// DONE.
				if (state != REFRESHING && pullStarted) {
					if (state == RELEASE_TO_REFRESH) {
						if (touchNewY - touchStartY < headHeight + headerSpace && touchNewY - touchStartY > 0) {
							state = PULL_TO_REFRESH;
							updateHeaderState();
						} else if (touchNewY - touchStartY <= 0) {
							state = DONE;
							updateHeaderState();
						}
					} else if (state == PULL_TO_REFRESH) {
						if (touchNewY - touchStartY >= headHeight + headerSpace
								&& scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
							state = RELEASE_TO_REFRESH;
							flipPending = true;
							updateHeaderState();
						} else if (touchNewY - touchStartY <= 0) {
							state = DONE;
							updateHeaderState();
						}
					} else if (state == DONE) {
						if ((touchNewY - touchStartY) > 0
								&& getFirstVisiblePosition() == 0) {
							state = PULL_TO_REFRESH;
							updateHeaderState();
						}
					}
	
					// The top padding follows the finger, starting from minus headHeight. A 100 px
					// drag with headHeight 150 gives -50, leaving 50 px of the header hidden.
					// RELEASE_TO_REFRESH below uses the same formula.
					if (state == PULL_TO_REFRESH) {
						int topPadding = (touchNewY - touchStartY)
								+ (-1 * headHeight);
						headView.setPadding(headView.getPaddingLeft(),
								topPadding, headView.getPaddingRight(),
								headView.getPaddingBottom());
	
						headView.invalidate();
					}
	
					if (state == RELEASE_TO_REFRESH) {
						int topPadding = (touchNewY - touchStartY)
								- headHeight;
						headView.setPadding(headView.getPaddingLeft(),
								topPadding, headView.getPaddingRight(),
								headView.getPaddingBottom());
	
						headView.invalidate();
					}
				}
				break;
			default:;
			}
		}
		// The event always reaches ListView, so normal scrolling continues while the header is
		// dragged.
		return super.onTouchEvent(paramMotionEvent);
	}

	public void setCurrentScrollState(int paramInt) {
		this.scrollState = paramInt;
	}

	public void setFull(boolean paramBoolean) {
		this.full = paramBoolean;
	}

	// Replaces only the field; the header added in initView stays in the list.
	public void setHeadView(LinearLayout paramLinearLayout) {
		this.headView = paramLinearLayout;
	}

	public void setLoadmoreable(boolean paramBoolean) {
		// The footer is inflated and attached only on the first enable. Turning load-more off
		// later keeps it attached but stops automatic loading.
		if(paramBoolean&&footView==null){
			footView = (LinearLayout) inflater.inflate(
					R.layout.main_head, null);
			footMore = (TextView) footView.findViewById(R.id.footer_title);
			footView.findViewById(R.id.footer_arrow).setVisibility(View.VISIBLE);
			footProgress = (ProgressBar) footView
					.findViewById(R.id.footer_progressbar);
			if (footStyle == 1)
				footProgress.setScrollBarStyle(R.style.smallCustomProgressBar);
			addFooterView(footView);
		}
		loadmoreable = paramBoolean;
	}

	public void setOnLoadAndRefreshListener(PullToRefreshListener paramOnLoad) {
		loadAndRefreshListener = paramOnLoad;
	}

	public void setRefreshable(boolean paramBoolean) {
		refreshable = paramBoolean;	
	}

	public void setSpaceHeader(LinearLayout paramLinearLayout) {
		spaceHeader = paramLinearLayout;
	}
}
