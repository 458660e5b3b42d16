/*
 * Restarts the article search on every text change: it clears the shown results, resets paging,
 * stores the keyword on the activity and, for non-empty text, requests page 0. Empty text hides
 * the clear button and returns to the hint view.
 */
package com.brabedex.wemedia.search.views;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.brabedex.wemedia.search.api.SearchApi;

import java.util.ArrayList;

class ArticleSearchWatcher implements TextWatcher {
    
    final ArticleSearchActivity activity;
    
    ArticleSearchWatcher(ArticleSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Old results are cleared, page reset to 0 and the list no longer full before any request,
        // so a new keyword starts from the first page.
        if (activity.resultAdapter != null) {
            activity.resultAdapter.setItems(new ArrayList());
        }
        activity.page = 0;
        activity.resultList.setFull(false);
        // Stored before the request so the reply's tag can be matched against it.
        activity.keyword = s.toString();
        if(!TextUtils.isEmpty(s.toString())){
            activity.showState(1);
            activity.clearButton.setVisibility(View.VISIBLE);
            // page is 0 here, so SearchApi sends this through executeWithActivity.
            SearchApi.getInstance().searchArticles(activity.keyword, activity.page, activity, false);
        }else{
            activity.clearButton.setVisibility(View.GONE);
            activity.showState(0);
        }
    }

}
