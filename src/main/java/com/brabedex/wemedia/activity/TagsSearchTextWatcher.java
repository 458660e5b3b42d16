/*
 * Shows the clear button while the search field holds text and hides it once the field is emptied,
 * checking after every change; the other two callbacks do nothing.
 */
package com.brabedex.wemedia.activity;

import android.text.Editable;
import android.text.TextWatcher;

class TagsSearchTextWatcher implements TextWatcher {
    final TagsSearchActivity activity;

    TagsSearchTextWatcher(TagsSearchActivity tagsSearchActivity) {
        this.activity = tagsSearchActivity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Visibility is set only when it would actually change; 0 is View.VISIBLE and 8 is
        // View.GONE.
        if (s.toString().length() == 0) {
            if (this.activity.clearButton.getVisibility() == 0) {
                this.activity.clearButton.setVisibility(8);
            }
        } else if (this.activity.clearButton.getVisibility() != 0) {
            this.activity.clearButton.setVisibility(0);
        }
    }
}
