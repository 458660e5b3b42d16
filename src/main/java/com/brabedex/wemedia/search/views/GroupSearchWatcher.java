/*
 * Restarts the community search whenever the text changes: it empties the current results in
 * place, keeps load-more off, stores the keyword and, for non-empty text, sends searchCommunities.
 * Empty text returns the screen to the hint view and hides the clear button.
 */
package com.brabedex.wemedia.search.views;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.brabedex.wemedia.search.api.SearchApi;

class GroupSearchWatcher implements TextWatcher {
    
    final GroupSearchActivity activity;
    
    GroupSearchWatcher(GroupSearchActivity activity) {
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
        // The adapter's own list is cleared and the adapter notified, instead of a new list being
        // set.
        if(activity.resultAdapter.getItems() != null){
            activity.resultAdapter.getItems().clear();
            activity.resultAdapter.notifyDataSetChanged();
        }
        activity.resultList.setLoadmoreable(false);
        // Stored before sending so onResponse can match the reply's tag.
        activity.keyword = s.toString();
        if(!TextUtils.isEmpty(s.toString())){
            activity.showState(1);
            activity.clearButton.setVisibility(View.VISIBLE);
            SearchApi.getInstance().searchCommunities(s.toString(), activity);
        }else{
            activity.showState(0);
            activity.clearButton.setVisibility(View.GONE);
        }
    }

}
