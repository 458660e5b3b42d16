/*
 * Handles a tap on a popular keyword: it hides the keyboard, shows the result list and writes the
 * keyword into the search box. Setting the text fires ArticleSearchWatcher, which resets paging
 * and starts the search; the selection then moves the cursor to the end of the inserted keyword.
 */
package com.brabedex.wemedia.search.views;

import android.content.Context;
import android.text.Selection;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

class ArticleItemClickListener implements AdapterView.OnItemClickListener{

    final ArticleSearchActivity activity;
    
    ArticleItemClickListener(ArticleSearchActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {        
        ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(parent.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        activity.showState(1);
        activity.keyword = String.valueOf(activity.keywordAdapter.getItem(position));
        activity.searchInput.setText(activity.keyword);
        Selection.setSelection(activity.searchInput.getText(), activity.searchInput.length());
    }

}
