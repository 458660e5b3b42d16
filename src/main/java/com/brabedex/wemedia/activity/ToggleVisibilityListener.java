/*
 * Swaps the comment bar and the send-comment button as the watched view scrolls. At the left edge
 * the bar hides and the button shows; elsewhere the reverse happens. The x offset is ignored.
 */
package com.brabedex.wemedia.activity;

import android.view.View;

import com.brabedex.wemedia.view.ScrollStateListener;

/**
 * Comment boxes, comment button listener
 * 
 * @ClassName: ToggleVisibilityListener
 */
class ToggleVisibilityListener implements ScrollStateListener {

    final ImagePagerActivity activity;

    ToggleVisibilityListener(ImagePagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(boolean reachLeft, int x) {
        if (reachLeft) {
            // INVISIBLE rather than GONE keeps each view's space, so the layout does not shift
            // when they swap.
            activity.commentBar.setVisibility(View.INVISIBLE);
            activity.sendCommentButton.setVisibility(View.VISIBLE);
        } else {
            activity.commentBar.setVisibility(View.VISIBLE);
            activity.sendCommentButton.setVisibility(View.INVISIBLE);
        }
    }

}
