/*
 * Article search screen: typing drives ArticleSearchWatcher, which requests page 0, and the list's
 * load-more drives ArticleLoadListener for later pages. onResponse handles the popular keyword
 * list (4004), shown in a grid, and article pages (4003), replacing or appending adapter items and
 * advancing page. The package-private fields are shared state that those helper listeners read and
 * write, and showState switches between hint, result list and message views.
 */
package com.brabedex.wemedia.search.views;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.brabedex.wemedia.R;
import com.brabedex.wemedia.adapter.HomeTopListAdapter;
import com.brabedex.wemedia.base.BaseActivity;
import com.brabedex.wemedia.base.beans.HomeTopBean;
import com.brabedex.wemedia.listener.ResponseCallback;
import com.brabedex.wemedia.search.api.SearchApi;
import com.brabedex.wemedia.search.views.adapters.SearchResultAdapter;
import com.brabedex.wemedia.util.CommonUtils;
import com.brabedex.wemedia.util.net.ApiResponse;
import com.brabedex.wemedia.view.HomeListView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;

public class ArticleSearchActivity extends BaseActivity implements
        ResponseCallback {
    
    /**
     * Static, so popular keywords outlive this activity for the life of the process and are
     * fetched only while the list is empty.
     */
    private static List hotKeywords = new ArrayList();

    /**
     * Index of the next page to request; reset to 0 by the watcher on every text change.
     */
    int page;

    /**
     * Current search text, compared with each reply's tag to drop answers for older keywords.
     */
    String keyword;

    HomeTopListAdapter resultAdapter;

    SearchResultAdapter keywordAdapter;

    EditText searchInput;

    HomeListView resultList;

    GridView keywordGrid;

    TextView messageView;

    View hintView;

    View clearButton;

    private void initViews() {
        searchInput = (EditText) findViewById(R.id.search_input);
        searchInput.addTextChangedListener(new ArticleSearchWatcher(this));
        resultList = (HomeListView) findViewById(R.id.tv_search_result);
        resultList.setIshome(false);
        resultList.setRefreshable(false);
        resultList.setLoadmoreable(false);
        resultList.setOnTouchListener(new ArticleTouchListener(this));
        resultList.setOnLoadAndRefreshListener(new ArticleLoadListener(this));
        resultAdapter = new HomeTopListAdapter(this);

        keywordGrid = (GridView) findViewById(R.id.keyword_result);
        keywordAdapter = new SearchResultAdapter();
        keywordGrid.setAdapter(keywordAdapter);
        keywordGrid.setOnItemClickListener(new ArticleItemClickListener(this));
        // Reuses keywords cached by an earlier instance instead of waiting for a reply.
        if (hotKeywords.size() > 0) {
            keywordAdapter.setItems(hotKeywords);
        }

        resultList.setAdapter(resultAdapter);
        messageView = (TextView) findViewById(R.id.tv_search_message);
        clearButton = findViewById(R.id.iv_clear_search);
        hintView = findViewById(R.id.layout_art_key_hint);
    }

    // 0 显示提示，1 显示结果列表，2 显示无结果信息
    final void showState(int state) {
        if (state == 0) {
            resultList.setVisibility(View.GONE);
            messageView.setVisibility(View.GONE);
            hintView.setVisibility(View.VISIBLE);
        } else if (state == 1) {
            messageView.setVisibility(View.GONE);
            hintView.setVisibility(View.GONE);
            resultList.setVisibility(View.VISIBLE);
        } else if (state == 2) {
            resultList.setVisibility(View.GONE);
            hintView.setVisibility(View.GONE);
            messageView.setVisibility(View.VISIBLE);
            messageView.setText("好忧伤，毛都没找不到 ");
        }
    }

    @Override
    public void onResponse(int requestType, ApiResponse ar) {
        switch (requestType) {
        case 4004:
            try {
                JSONArray json = (JSONArray) ar.getData();
                hotKeywords.clear();
                for (int i = 0; i < json.length(); i++) {
                    hotKeywords.add(json.getString(i));
                }
                keywordAdapter.setItems(hotKeywords);
            } catch (Exception e) {
                e.printStackTrace();
            }
            break;
        case 4003:
            try {
                // The status check runs before the tag check, so a failed reply shows the error
                // message whatever keyword it was for.
                if (ar.getStatus() != 0) {
                    showState(2);
                    messageView.setText("网络正在脑抽风，建议您先吃个麻辣烫");
                    return;
                }
                if (ar.getRequestTag() == null || !keyword.equals(ar.getRequestTag())) {
                    return;
                }
                JSONArray json = (JSONArray) ar.getData();
                // An empty reply shows the no-result message only on the first page; on later
                // pages it just calls loadComplete.
                if (json == null || json.length() == 0) {
                    if (page == 0) {
                        showState(2);
                    }
                    resultList.loadComplete();
                    return;
                }

                showState(1);
                LinkedList articles = CommonUtils.toBeanList(HomeTopBean.class, json);
                // Exactly 10 items, the page size used by SearchApi, means more may follow:
                // load-more is enabled and page advances; a shorter page marks the list full.
                if (json.length() == 10) {
                    resultList.setLoadmoreable(true);
                    page++;
                } else {
                    resultList.setFull(true);
                }

                // page is read after the increment: a first page of 10 has already moved page to 1
                // and is appended to the list the watcher emptied, while a shorter first page
                // keeps page 0 and replaces the items.
                if (page == 0) {
                    resultAdapter.setItems(articles);
                } else {
                    resultAdapter.addItems(articles);
                }
                resultList.loadComplete();

            } catch (Exception e) {
                e.printStackTrace();
            }
            break;
        }
    }

    public void back(View v) {
        onBackPressed();
        overridePendingTransition(R.anim.first_activity, R.anim.main_activity_out);
    }

    public void clean(View v) {
        // Clearing the text also fires ArticleSearchWatcher, which empties the results and hides
        // the clear button.
        searchInput.setText("");
        searchInput.setHint("输入关键字");
        showState(0);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.first_activity, R.anim.main_activity_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_search);
        // Fetches popular keywords with type 3 only when no earlier instance cached them; the
        // reply fills keywordAdapter in onResponse.
        if (hotKeywords.size() == 0) {
            SearchApi.getInstance().loadPopularKeywords(this,3);
        }
        initViews();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }
}
