/*
 * Adds pull-down-to-refresh to a ListView. A header row is inflated, measured and then hidden
 * above the list with a negative top padding equal to its height. While refresh is enabled, touch
 * events drive a small state machine (DONE, PULL_To_REFRESH, RELEASE_To_REFRESH, LOADING), and
 * updateState applies the header padding and progress visibility for each state. Releasing past
 * the threshold enters LOADING and calls the registered ActionCallback, and the caller must then
 * call onRefreshComplete to hide the header again. Scroll callbacks record the first visible
 * position, so a drag only starts when the list is at its top.
 */
package com.brabedex.wemedia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.brabedex.wemedia.R;

public class ChatListView extends ListView implements AbsListView.OnScrollListener {
    /**
     * Refresh states kept in state; init starts in DONE with the header hidden.
     */
    private static final int DONE = 3;
    private static final int LOADING = 2;
    private static final int PULL_To_REFRESH = 1;
    private static final int RELEASE_To_REFRESH = 0;
    private LayoutInflater inflater;
    private LinearLayout headerView;
    private ProgressBar progressBar;
    private RotateAnimation flipAnimation;
    private RotateAnimation reverseFlipAnimation;
    /**
     * True from the first down or move seen while position 0 is the first visible item, until the
     * next ACTION_UP. startY is only set when this flips to true.
     */
    private boolean isDragging;
    /**
     * Y of the touch where the current drag began; every move measures i - startY from it.
     */
    private int startY;
    private int firstVisibleItem;
    private int state;
    private boolean readyToRefresh;
    private ActionCallback refreshListener;
    /**
     * False until setonRefreshListener is called; while false, onTouchEvent hands every event
     * straight to ListView.
     */
    private boolean refreshEnabled;
    /**
     * Natural header height from measureView. It is used both as the hidden padding and as the
     * damped pull distance needed to arm a refresh.
     */
    private int headerHeight;
    private int headerWidth;

    public ChatListView(Context context) {
        super(context);
        init(context);
    }

    public ChatListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setCacheColorHint(context.getResources().getColor(android.R.color.transparent));
        inflater = LayoutInflater.from(context);
        headerView = (LinearLayout) inflater.inflate(R.layout.chat_list_header, null);
        progressBar = (ProgressBar) headerView.findViewById(R.id.pull_to_refresh_progress_chat);
        // The header is measured before it has a parent so that its height is known up front; a
        // 60px header then gets top padding -60 and sits fully above the list.
        measureView(headerView);
        headerHeight = headerView.getMeasuredHeight();
        headerWidth= headerView.getMeasuredWidth();
        headerView.setPadding(0, -1 * headerHeight, 0, 0);
        headerView.invalidate();
        addHeaderView(headerView, null, false);
        // The list listens to its own scrolling only to keep firstVisibleItem current for
        // onTouchEvent.
        setOnScrollListener(this);

        flipAnimation = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        flipAnimation.setInterpolator(new LinearInterpolator());
        flipAnimation.setDuration(250);
        flipAnimation.setFillAfter(true);
        reverseFlipAnimation = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        reverseFlipAnimation.setInterpolator(new LinearInterpolator());
        reverseFlipAnimation.setDuration(200);
        reverseFlipAnimation.setFillAfter(true);
        // Refresh is disabled at first, so touches behave as in a plain ListView until a listener
        // is set.
        state = DONE;
        refreshEnabled = false;
    }

    private void measureView(View view) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams == null) {
            // Without layout params, the header is measured as MATCH_PARENT width and WRAP_CONTENT
            // height.
            layoutParams = new ViewGroup.LayoutParams(-1, -2);
        }
        // The width spec comes from an unspecified parent spec of size 0. A positive fixed height
        // is measured exactly, while wrap or match heights fall through to an unspecified spec, so
        // the view reports the height its content needs.
        int i = ViewGroup.getChildMeasureSpec(0, 0, layoutParams.width);
        int j = layoutParams.height;
        if (j > 0) {
            view.measure(i, View.MeasureSpec.makeMeasureSpec(j, MeasureSpec.EXACTLY));
            return;
        }
        view.measure(i, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
    }

    /**
     * LOADING shows the whole header (padding 0) with the spinner, and DONE hides both again.
     * RELEASE_To_REFRESH changes nothing here, because onTouchEvent sets its padding directly.
     */
    private void updateState() {
        switch (state) {
            case PULL_To_REFRESH:
                if (readyToRefresh) {
                    readyToRefresh = false;
                }
                break;
            case LOADING:
                headerView.setPadding(0, 0, 0, 0);
                progressBar.setVisibility(View.VISIBLE);
                break;
            case DONE:
                headerView.setPadding(0, -1 * headerHeight, 0, 0);
                progressBar.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    private void notifyRefreshListener() {
        if (refreshListener != null) {
            refreshListener.perform();
        }
    }

    /**
     * Until this is called after a refresh, state stays LOADING, the header stays open and drag
     * handling is skipped.
     */
    public void onRefreshComplete() {
        state = DONE;
        updateState();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisible, int visibleCount, int totalCount) {
        firstVisibleItem = firstVisible;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!refreshEnabled) {
            return super.onTouchEvent(event);
        }
        // The drag distance is i - startY, and the header moves by a third of it.
        int i = (int) event.getY();
        switch (event.getAction()) {
            // Action 0 is ACTION_DOWN. A drag is armed only if the list is scrolled to its top.
            case 0:
                if ((firstVisibleItem == 0) && (!isDragging)) {
                    isDragging = true;
                    startY = i;
                }
                break;
            // Action 1 is ACTION_UP. A partial pull springs back to DONE, while a pull past the
            // threshold starts LOADING and notifies the listener; the drag flags are reset in
            // either case.
            case 1:
                // state 4 is never set here, but still blocks the release handling
                if ((state != LOADING) && (state != 4)) {
                    if (state == PULL_To_REFRESH) {
                        state = DONE;
                        updateState();
                    }
                    if (state == RELEASE_To_REFRESH) {
                        state = LOADING;
                        updateState();
                        notifyRefreshListener();
                    }
                }
                isDragging = false;
                readyToRefresh = false;
                break;
            // Action 2 is ACTION_MOVE. A drag can also start here, for a gesture that reached the
            // top of the list after its down event.
            case 2:
                if ((!isDragging) && (firstVisibleItem == 0)) {
                    isDragging = true;
                    startY = i;
                }
                // The ifs below run in sequence on one event, so a state set by one is handled by
                // the next. For example, DONE with a positive pull becomes PULL_To_REFRESH and
                // gets its padding in the same move.
                if ((state != LOADING) && (isDragging) && (state != 4)) {
                    // Example with headerHeight 60, from RELEASE_To_REFRESH: a finger back at
                    // 150px stays armed (50 >= 10), at 20px (6 < 10) it drops to PULL_To_REFRESH,
                    // and at or above startY it goes to DONE.
                    if (state == RELEASE_To_REFRESH) {
                        // Keeps the list pinned to its top while the header is pulled.
                        setSelection(0);
                        if (((i - startY) / 3 < 10) && (i - startY > 0)) {
                            state = PULL_To_REFRESH;
                            updateState();
                        } else if (i - startY <= 0) {
                            state = DONE;
                            updateState();
                        }
                    }
                    if (state == PULL_To_REFRESH) {
                        setSelection(0);
                        // Arms the refresh once the damped pull reaches the header height, for
                        // example after 180px of finger travel for a 60px header.
                        if ((i - startY) / 3 >= headerHeight) {
                            state = RELEASE_To_REFRESH;
                            readyToRefresh = true;
                            updateState();
                        } else if (i - startY <= 0) {
                            state = DONE;
                            updateState();
                        }
                    }
                    if ((state == DONE) && (i - startY > 0)) {
                        state = PULL_To_REFRESH;
                        updateState();
                    }
                    if (state == PULL_To_REFRESH) {
                        // A 90px pull on a 60px header gives padding -60 + 30 = -30, so half of
                        // the header shows.
                        headerView.setPadding(0, -1 * headerHeight + (i - startY) / 3, 0, 0);
                    }
                    if (state == RELEASE_To_REFRESH) {
                        // Past the threshold the padding turns positive: a 240px pull gives 80 -
                        // 60 = 20, leaving a gap above the header content.
                        headerView.setPadding(0, (i - startY) / 3 - headerHeight, 0, 0);
                    }
                }
                break;
            default:
                break;
        }
        // Every event still reaches ListView, so the list keeps its normal scrolling and clicks.
        return super.onTouchEvent(event);
    }

    public void setAdapter(BaseAdapter adapter) {
        super.setAdapter(adapter);
    }

    /**
     * Setting a listener is what turns pull handling on in onTouchEvent.
     */
    public void setonRefreshListener(ActionCallback listener) {
        this.refreshListener = listener;
        this.refreshEnabled = true;
    }
}
