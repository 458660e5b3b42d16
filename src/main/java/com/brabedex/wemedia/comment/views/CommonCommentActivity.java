/*
 * Shows the comments of one article in a pull-to-refresh list and lets the user post a new comment
 * or reply to one. The list is filled from comments handed in the start intent or, without them,
 * page by page from CommentApi, with this activity receiving the type 1301 results. A target
 * chosen through setReplyTarget switches publishComment from posting to replying, until a reply
 * succeeds or back is pressed. The article id is saved in preferences so a start without one can
 * reuse it. When comments were handed in, finish sends the current list back.
 */
package com.brabedex.wemedia.comment.views;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.brabedex.wemedia.R;
import com.brabedex.wemedia.base.BaseActivity;
import com.brabedex.wemedia.base.beans.UserBean;
import com.brabedex.wemedia.comment.api.CommentApi;
import com.brabedex.wemedia.comment.beans.CommentDataBean;
import com.brabedex.wemedia.comment.views.adapter.CommentAdapter;
import com.brabedex.wemedia.listener.ResponseCallback;
import com.brabedex.wemedia.personalCenter.account.AccountManager;
import com.brabedex.wemedia.util.CommonUtils;
import com.brabedex.wemedia.util.UiUtils;
import com.brabedex.wemedia.util.net.ApiResponse;
import com.brabedex.wemedia.view.PullToRefreshListView;
import com.brabedex.wemedia.view.ResizeLinearLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class CommonCommentActivity extends BaseActivity implements ReplyTargetListener,
        ResponseCallback {
    private UserBean replyToUser;
    PullToRefreshListView listView;
    CommentAdapter adapter;
    private EditText inputEdit;
    private View inputContainer;
    private Button sendButton;
    /**
     * True from setReplyTarget until a successful reply or a back press. It decides which request
     * publishComment sends and what back does.
     */
    boolean replying;
    CommentDataBean selectedComment;
    /**
     * Non-null only when the start intent carried data. Then it fills the list instead of a
     * network load, and finish returns the adapter's items.
     */
    private ArrayList initialComments;
    TextView emptyView;
    int articleId;
    /**
     * Zero-based page of the next load, advanced only after a full page of 30 arrives.
     */
    int page;
    String replyId;
    private ResizeLinearLayout resizeLayout;

    /**
     * Static, so it counts successful posts across all instances for the life of the process.
     * Nothing here resets it.
     */
    public static int publishedCount;

    /**
     * Called by both result callbacks after a successful send. The toggle closes the keyboard only
     * if it is open.
     */
    final void resetInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        inputEdit.setHint("来句神评论...");
        inputEdit.setText("");
    }

    /**
     * Needs listView set first, as onCreate does. It runs only for a valid article id, so with id
     * -1 adapter stays null and onWindowFocusChanged never loads.
     */
    private void initViews() {
        inputContainer = findViewById(R.id.common_comment_input);
        sendButton = (Button) findViewById(R.id.common_comment_send);
        emptyView = (TextView) findViewById(R.id.empty_view_prompt);
        resizeLayout = (ResizeLinearLayout) findViewById(R.id.common_comment_layout);
        inputContainer.setVisibility(View.INVISIBLE);
        sendButton.setVisibility(View.VISIBLE);
        sendButton.setText("发送");
        inputEdit = (EditText) findViewById(R.id.common_comment_input_edit);
        adapter = new CommentAdapter(this);
        listView.setAdapter(adapter);
    }

    @Override
    public void onResponse(int requestType, ApiResponse response) {
        try {
            if (response.getStatus() == 0) {
                switch (requestType) {
                    case 1301:
                        if (response.getStatus() == 0) {
                            JSONArray array = (JSONArray) response.getData();
                            // The empty view appears only when this page is empty and nothing is
                            // listed yet. An empty later page takes the else branch, adds nothing
                            // and, being shorter than 30, marks the list full.
                            if (array.length() == 0 && adapter.getCount() == 0) {
                                emptyView.setVisibility(View.VISIBLE);
                                listView.setVisibility(View.GONE);
                            } else {
                                emptyView.setVisibility(View.GONE);
                                listView.setVisibility(View.VISIBLE);
                                adapter.addAll(CommonUtils.toBeanList(CommentDataBean.class, array));
                                // Example: page 0 returns 30 items, page becomes 1 and the next
                                // load asks begin=30. A later answer of 12 items marks the list
                                // full, so no more loads are asked.
                                if(array.length()<30){
                                    listView.setFull(true);
                                }else{
                                    page++;
                                }
                            }
                            listView.onLoadComplete();
                        }
                        break;
                }
            } else {
                // On failure page is left alone, so the next load-more asks for the same page
                // again.
                UiUtils.showToast(this, CommonUtils.getErrorMessage(response));
                listView.onLoadComplete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setReplyTarget(CommentDataBean comment, UserBean toUser, String replyId) {
        replying = true;
        selectedComment = comment;
        replyToUser = toUser;
        this.replyId = replyId;
        inputEdit.clearFocus();
        inputEdit.setFocusableInTouchMode(true);
        inputEdit.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);// 显示键盘
        inputEdit.setHint("回复" + toUser.getName());
    }

    public void back(View view) {
        onBackPressed();
    }

    @Override
    public void finish() {
        // The result is set only when the screen started from a handed list. The caller can then
        // replace its copy with the items now shown, new comments included.
        if(initialComments!=null && adapter!=null){
            Intent intent = new Intent();
            intent.putExtra("data", (ArrayList) adapter.getItems());
            setResult(RESULT_FIRST_USER, intent);
        }
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_comment_list_layout);
        listView = (PullToRefreshListView) findViewById(R.id.comment_list);
        listView.setLoadmoreable(true);
        listView.setOnLoadAndRefreshListener(new CommentListRefreshListener(this));
        // -1 marks a missing id. The fallback reads the id saved by onStop, so an activity started
        // without the extra reuses the last article.
        articleId = getIntent().getIntExtra("article_id", -1);
        if(articleId ==-1){
            articleId = preferences.getInt("article_id", -1);
        }
        // Callers hand their adapter's list, whatever its type; it is held as an ArrayList.
        List handed = (List) getIntent().getSerializableExtra("data");
        initialComments = handed == null ? null : new ArrayList(handed);
        if (articleId != -1) {
            initViews();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back while replying only leaves reply mode and clears the input, consuming the event. A
        // second back goes on to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && replying) {
            replying = false;
            inputEdit.setHint("来句神评论...");
            inputEdit.setText("");
            inputContainer.setVisibility(View.INVISIBLE);
            sendButton.setVisibility(View.VISIBLE);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onStop() {
        // commit writes synchronously, so the id is stored before the activity may be killed after
        // stopping.
        preferences.edit().putInt("article_id", articleId).commit();
        super.onStop();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // Focus can come back many times. A null item list means nothing has been added yet,
            // so the list is filled only while the adapter holds no list.
            if (adapter != null && adapter.getItems() == null) {
                if (initialComments == null) {
                    CommentApi.getInstance().loadComments(articleId, page, this);
                } else {
                    if (initialComments.size() == 0) {
                        emptyView.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                    }
                    adapter.addAll(initialComments);
                    // As in the 1301 branch: each full page of 30 moves page on, a short one is the last.
                    page = initialComments.size() / 30;
                    // Example: 45 handed comments give page 1, and since 45 % 30 is 15 the list is
                    // marked full. 60 comments give page 2 and leave load-more on.
                    if (initialComments.size() % 30 != 0)
                        listView.setFull(true);
                    listView.onLoadComplete();
                }
            }
        }
    }

    public void publishComment(View view) {
        // When not logged in, a toast is shown and nothing is sent. Empty input is ignored without
        // a message.
        if (!AccountManager.getInstance().isLoggedIn()) {
            UiUtils.showToast(this, getResources().getString(R.string.login_first));
            return;
        }
        if (inputEdit.getText() == null || inputEdit.getText().toString().equals("")) {
            return;
        }
        // In reply mode, selectedComment and replyToUser come from setReplyTarget. Each branch
        // gets its own callback, so these results never reach this activity's onResponse.
        if (replying) {
            CommentApi.getInstance().replyComment(selectedComment.getArticle_id(),
                    selectedComment.getComment_id(), replyToUser.getUserId(), replyId,
                    inputEdit.getText().toString(), this, new ReplyResultCallback(this));
        } else {
            CommentApi.getInstance().publishComment(articleId + "", inputEdit.getText().toString(),
                    this, new CommentResultCallback(this));
        }
    }

}
