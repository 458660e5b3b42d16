/*
 * Runnable that only calls the activity's saveAccessToken when it is run.
 */
package com.brabedex.wemedia.activity;

class TecentWeiBoInitRunnable implements Runnable {
    final TecentWeiBoActivity activity;

    TecentWeiBoInitRunnable(TecentWeiBoActivity tecentWeiBoActivity) {
        this.activity = tecentWeiBoActivity;
    }

    @Override
    public void run() {
        this.activity.saveAccessToken();
    }
}
