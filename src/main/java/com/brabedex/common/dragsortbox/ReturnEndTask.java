/*
 * An AsyncTask with an empty background step, used so onPostExecute runs on the main thread after
 * the return animation ends. There it hides and removes the floating drag view, clears the grid's
 * reference to it, and marks the ReturnAnimator finished, which re-enables the grid's touch
 * handling.
 */
package com.brabedex.common.dragsortbox;

import android.os.AsyncTask;
import android.view.View;

import com.brabedex.common.util.Logger;

class ReturnEndTask extends AsyncTask<Void, Void, String> {

    final ReturnAnimator animation;

    ReturnEndTask(ReturnAnimator animation) {
        this.animation = animation;
    }

    @Override
    protected String doInBackground(Void... arg0) {
        return null;
    }

    @Override
    protected void onPostExecute(String result) {
       
        // finished is set even when the overlay is already gone, so the grid never stays blocked.
        if (animation.gridView.dragView != null) {
            Logger.logDebug("onDrop", "stopDrag");
            animation.gridView.dragView.setVisibility(View.GONE);
            animation.gridView.windowManager.removeView(animation.gridView.dragView);
            animation.gridView.dragView = null;
        }
        animation.finished = true;

    }
}
