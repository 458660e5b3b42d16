/*
 * Runs one tag search by keyword off the UI thread and shows the results in the activity's grid.
 * search stores the keyword and calls execute. onPreExecute sets the activity's isSearching flag,
 * which TagsSearchPager checks before starting another search. The background step parses the
 * response into the activity's searchResults field. onPostExecute installs a new grid adapter,
 * shows or hides the no-result hint, clears isSearching and hides the keyboard. As with any
 * AsyncTask, an instance can be executed only once.
 */
package com.brabedex.wemedia.activity;

import android.os.AsyncTask;
import android.view.inputmethod.InputMethodManager;

import com.brabedex.common.util.HttpUtil;
import com.brabedex.common.util.Logger;
import com.brabedex.json.ApiUrls2;
import com.brabedex.json.JsonDataParser;
import com.brabedex.wemedia.adapter.TagsGridAdapter;

import org.json.JSONException;
import org.json.JSONObject;

class TagsSearchTask extends AsyncTask {
    final TagsSearchActivity activity;
    private String keyword;
    /**
     * Set only when the server answers with status 0; it is read on the UI thread after the
     * background step ends.
     */
    private boolean found = false;

    public TagsSearchTask(TagsSearchActivity tagsSearchActivity) {
        this.activity = tagsSearchActivity;
    }

    protected String searchInBackground(Void... params) {
        // Cleared first so that a failed search does not show the previous results.
        this.activity.searchResults = null;
        JSONObject jsonObject = HttpUtil.getJsonObject(ApiUrls2.getTagSearchUrl(this.keyword));
        Logger.logDebug("GetMediasSearchResultTask", ApiUrls2.getTagSearchUrl(this.keyword));
        if (jsonObject != null) {
            try {
                if (jsonObject.getInt("status") == 0) {
                    this.found = true;
                    this.activity.searchResults = JsonDataParser.parseTagList(jsonObject);
                    Logger.logDebug("GetDataTask", "newArticles has values");
                }
                return null;
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    protected void onSearchFinished(String s) {
        // Both branches replace the adapter; only the hint differs, hidden after a successful
        // parse and shown otherwise.
        if (this.found && this.activity.searchResults != null) {
            this.activity.searchAdapter = new TagsGridAdapter(this.activity, this.activity.searchResults, false);
            Logger.printLog("mSearchResultList" + (this.activity.resultGrid == null));
            this.activity.resultGrid.setAdapter(this.activity.searchAdapter);
            this.activity.hintView.setVisibility(8);
        } else {
            this.activity.searchAdapter = new TagsGridAdapter(this.activity, this.activity.searchResults, false);
            this.activity.resultGrid.setAdapter(this.activity.searchAdapter);
            this.activity.hintView.setVisibility(0);
        }
        this.activity.resultGrid.setVisibility(0);
        // Clearing isSearching here lets the next searchNextPage call start a new task.
        this.activity.isSearching = false;
        this.activity.hideLoading();
        InputMethodManager mInputMethodManager = (InputMethodManager) this.activity.getSystemService("input_method");
        if (mInputMethodManager != null && this.activity.getWindow().peekDecorView() != null) {
            ((InputMethodManager) this.activity.getSystemService("input_method")).hideSoftInputFromWindow(this.activity.getWindow().peekDecorView().getWindowToken(), 0);
        }
    }

    public void search(String keyword, int page) {
        this.keyword = keyword;
        // found is reset before execute, so only this run's response decides it.
        this.found = false;
        execute(new Void[0]);
    }

    @Override
    protected void onPreExecute() {
        this.activity.isSearching = true;
    }

    @Override
    protected Object doInBackground(Object... objArr) {
        return searchInBackground((Void[]) objArr);
    }

    @Override
    protected void onPostExecute(Object obj) {
        onSearchFinished((String) obj);
    }
}
