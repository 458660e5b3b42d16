/*
 * An AsyncTask with an empty background step, used so onPostExecute runs on the main thread after
 * the swap animation ends. There it hides and removes the floating drag view, clears the grid's
 * reference to it, and marks the SwapAnimator finished so the grid accepts touches again.
 */
package com.brabedex.common.dragsortbox;

import android.os.AsyncTask;
import android.view.View;

import com.brabedex.common.util.Logger;

class SwapEndTask extends AsyncTask<Void, Void, String> {

    final SwapAnimator animation;

    SwapEndTask(SwapAnimator animation) {
        this.animation = animation;
    }

    @Override
    protected String doInBackground(Void... params) {
        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        // finished is set even when no overlay remains, so touch handling is always re-enabled.
        if (animation.gridView.dragView != null) {
            Logger.logDebug("onDrop", "stopDrag");
            animation.gridView.dragView.setVisibility(View.GONE);
            animation.gridView.windowManager.removeView(animation.gridView.dragView);
            animation.gridView.dragView = null;
        }
        animation.finished = true;
    }
}
