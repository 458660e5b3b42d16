/*
 * Touch listener that ends typing on any touch. It clears focus from the focused view and the
 * search field and hides the soft keyboard for the touched view's window. It returns false so the
 * touch still reaches the view's normal handling.
 */
package com.brabedex.wemedia.group.views;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class GroupMembersTouchListener implements View.OnTouchListener {
    final GroupMembersActivity membersActivity;

    GroupMembersTouchListener(GroupMembersActivity membersActivity) {
        this.membersActivity = membersActivity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        View focused = this.membersActivity.getCurrentFocus();
        if (focused != null) {
            focused.clearFocus();
        }
        this.membersActivity.searchEditText.clearFocus();
        ((InputMethodManager) this.membersActivity.getSystemService(
                Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                view.getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
        return false;
    }
}
