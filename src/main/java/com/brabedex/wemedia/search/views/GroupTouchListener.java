/*
 * Hides the soft keyboard whenever the community result list is touched; returning false leaves
 * the event unconsumed, so the list still scrolls and handles clicks as usual.
 */
package com.brabedex.wemedia.search.views;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class GroupTouchListener implements View.OnTouchListener {
    
    final GroupSearchActivity activity;
    
    GroupTouchListener(GroupSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // 隐藏输入法
        ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        return false;
    }
}
