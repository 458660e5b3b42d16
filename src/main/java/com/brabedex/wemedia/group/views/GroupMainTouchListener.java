/*
 * Implements pull-to-refresh on the main scroll view from raw touches. A press while the view is
 * at the top arms the gesture and records its y. Dragging down brings the collapsible view into
 * sight and sets refresh state 1 once it is within 50 dp of the top. Lifting in state 1 sets state
 * 2 and calls registerListeners.
 */
package com.brabedex.wemedia.group.views;

import android.view.MotionEvent;
import android.view.View;

import com.brabedex.common.util.ScreenInfo;

class GroupMainTouchListener implements View.OnTouchListener {
    float ay;
    final GroupMainActivity mainActivity;

    GroupMainTouchListener(GroupMainActivity mainActivity) {
        this.mainActivity = mainActivity;
        this.ay = 0.0f;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        try {
            // Action codes 0, 1 and 2 are MotionEvent down, up and move.
            switch (event.getAction()) {
                case 0:
                    if (this.mainActivity.scrollView.getScrollY() == 0) {
                        this.mainActivity.headerShifted = true;
                        this.ay = event.getY();
                        break;
                    }
                    break;
                case 1:
                    if (this.mainActivity.headerShifted && this.mainActivity.refreshState == 1) {
                        this.mainActivity.setRefreshState(2);
                        this.mainActivity.registerListeners();
                    }
                    break;
                case 2:
                    float difference = event.getY() - this.ay;
                    if (this.mainActivity.headerShifted && difference > 0.0f) {
                        this.mainActivity.collapsibleView.setVisibility(View.VISIBLE);
                        // The view is moved only while it sits at or above y 0. For example, a 60
                        // dp drag gives y = −40 dp, which passes the −50 dp check below.
                        if (this.mainActivity.collapsibleView.getY() <= 0.0f) {
                            this.mainActivity.collapsibleView.setY(((float) ((int) difference)) - ((float) ScreenInfo
                                    .dpToPx(100.0F)));
                        }
                        if (this.mainActivity.collapsibleView.getY() >= ((float) (-ScreenInfo.dpToPx(50.0F)))) {
                            this.mainActivity.setRefreshState(1);
                            break;
                        }
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
        }
        // Returning false leaves the event to the scroll view, so it still scrolls normally.
        return false;
    }
}
