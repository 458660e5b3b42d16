/*
 * Starts a tag search when enter is pressed in the view this listener is attached to.
 */
package com.brabedex.wemedia.activity;

import android.view.KeyEvent;
import android.view.View;

class TagsSearchKeyListener implements View.OnKeyListener {
    final TagsSearchActivity activity;

    TagsSearchKeyListener(TagsSearchActivity tagsSearchActivity) {
        this.activity = tagsSearchActivity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // 66 is the enter key, 0 a key-down action
        if (keyCode == 66 && event.getAction() == 0) {
            this.activity.search();
            // Both branches return false, so the key event is never consumed and the view still
            // handles enter itself.
            return false;
        }
        return false;
    }
}
