/*
 * Shows one post's text and author as a list header above its comments, with paged loading and an
 * input panel for writing a comment. onCreate reads content, id, name and title from the intent
 * before initViews, because the header is built from them. initViews starts the first refresh and
 * hooks pull-to-refresh and load-more to refreshComments and loadMoreComments. Those two share
 * pageIndex and reachedEnd with the load task. The comment button opens the input panel, and the
 * back key closes it when it is showing.
 */
package com.brabedex.wemedia.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.compat.actionbar.ActionBarHelper;
import com.brabedex.common.util.Logger;
import com.brabedex.wemedia.BaseActivity;
import com.brabedex.wemedia.R;
import com.brabedex.wemedia.view.TTCommentListView;
import com.umeng.analytics.MobclickAgent;
import android.text.TextUtils;

import java.util.Timer;

public class TucCaoCommentActivity extends BaseActivity implements
		View.OnClickListener {
	TTCommentListView commentList;
	com.brabedex.wemedia.adapter.TucaoCommentAdapter commentAdapter;
	Context activityContext;
	boolean loadingFlag;
	private String content;// 内容
	private String topicTitle;
	private String authorName;// 帖子发表人姓名
	private TextView nameView;// 发表人姓名
	String topicId;
	/**
	 * Page number for the next load; refreshComments resets it to 1, and loadMoreComments raises
	 * it by one before each request.
	 */
	int pageIndex = 0;
	private TextView contentTextView;// 评论的内容
	private ImageView closeButton;
	private ImageView commentButton;
	private RelativeLayout inputLayout;
	private ImageView cancelButton;
	private ImageView sendButton;
	private ImageView clearButton;
	EditText commentInput;
	private TextView hintView;
	private Timer showTimer;

	private void initViews() {
		closeButton = (ImageView) findViewById(R.id.iv_comment_back);
		closeButton.setOnClickListener(this);
		commentButton = (ImageView) findViewById(R.id.iv_comment);
		commentButton.setOnClickListener(this);

		commentList = (TTCommentListView) findViewById(R.id.comments_list);
		commentAdapter = new com.brabedex.wemedia.adapter.TucaoCommentAdapter(commentList, null);
		commentList.setAdapter(commentAdapter);

		// 添加头部局
		RelativeLayout contentHeader = (RelativeLayout) LayoutInflater.from(
				getApplicationContext()).inflate(
				R.layout.tucao_comment_content_header, null, false);
		contentTextView = (TextView) contentHeader
				.findViewById(R.id.comment_content_tx);
		// With a title, the text becomes "#title#content" and the first title length plus 2
		// characters are coloured, so the title "abc" colours the five characters of "#abc#".
		if (TextUtils.isEmpty(topicTitle)) {
			contentTextView.setText(content);
		} else {
			content = "#" + topicTitle + "#" + content;
			SpannableStringBuilder ssb = new SpannableStringBuilder(content);
			int fcolor = Color.parseColor("#4fa5e0");
			ForegroundColorSpan span = new ForegroundColorSpan(fcolor);
			ssb.setSpan(span, 0, topicTitle.length() + 2,
					Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

			contentTextView.setText(ssb);
		}
		nameView = (TextView) contentHeader.findViewById(R.id.user_name);
		nameView.setText(authorName);
		// The header is given to the adapter before the first refresh is started.
		commentAdapter.setHeaderView(contentHeader);
		// 刷新最新评论
		refreshComments();
		commentList.setOnRefreshListener(new TucaoCommentFirstListener(this));
		commentList.setOnLoadMoreListener(new TucaoCommentSecondListener(this));
		inputLayout = (RelativeLayout) findViewById(R.id.input_comment_layout);
		cancelButton = (ImageView) inputLayout
				.findViewById(R.id.cancel_comment_btn);
		cancelButton.setOnClickListener(new TucaoCommentClickListener(this));
		sendButton = (ImageView) inputLayout
				.findViewById(R.id.iv_panel_reader_comment_submit);
		sendButton.setOnClickListener(new TucaoCommentSubmitListener(this));
		commentInput = (EditText) inputLayout
				.findViewById(R.id.input_comment_edittext);
		clearButton = (ImageView) inputLayout.findViewById(R.id.clear_text_btn);
		clearButton.setVisibility(View.INVISIBLE);
		hintView = (TextView) inputLayout
				.findViewById(R.id.input_comment_hint_text);
		hintView.setVisibility(View.INVISIBLE);
	}

	/**
	 * Hides the panel, then asks the input method to close the keyboard for the decor view's
	 * window token. The call is skipped when the service or the decor view is missing.
	 */
	final void hideInput() {
		if (inputLayout != null) {
			inputLayout.setVisibility(View.GONE);
			if ((InputMethodManager) this
					.getSystemService(Context.INPUT_METHOD_SERVICE) != null
					&& getWindow().peekDecorView() != null) {
				((InputMethodManager) this
						.getSystemService(Context.INPUT_METHOD_SERVICE))
						.hideSoftInputFromWindow(getWindow().peekDecorView()
								.getWindowToken(), 0);
			}
		}
	}

	/**
	 * Shows the panel, focuses the text box and schedules the keyboard task with no delay on a new
	 * Timer's background thread.
	 */
	private void showInput() {
		if (inputLayout != null) {
			inputLayout.setVisibility(View.VISIBLE);
			commentInput.requestFocus();
			showTimer = new Timer();
			showTimer.schedule(new TucaoCommentKeyboardTask(this), 0);
		}
	}

	/**
	 * Checked by loadMoreComments; while true, no further page is requested and the list only
	 * shows its no-more-data state.
	 */
	boolean reachedEnd = false;

	// 刷新评论数据
	public void refreshComments() {
		pageIndex = 1;
		if (commentList != null) {
			commentList.startRefreshing();
		}
		// The task gets 1 for a refresh, while loadMoreComments passes 0.
		new TucaoCommentLoadTask(this, 1).startLoad();
	}

	// 更多评论
	public void loadMoreComments() {
		if (!reachedEnd) {
			// Incremented before the request, so after a refresh the first load-more asks for page
			// 2.
			pageIndex++;
			new TucaoCommentLoadTask(this, 0).startLoad();
		} else {
			if (commentList != null) {
				commentList.showNoMoreData();
			}
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.iv_comment_back) {
			finish();
		} else if (id == R.id.iv_comment) {
			showInput();
		}
	}

	@Override
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (Build.VERSION.SDK_INT > 10 && ActionBarHelper.isSupported()) {
			this.getActionBar().setDisplayOptions(0);
			ActionBarHelper.configure(this.getActionBar(), true);
		} else {
			Logger.logDebug("onCreate", "no here");
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		}
		setContentView(R.layout.tucao_comment_layout);
		activityContext = this;
		if (getIntent() != null) {
			content = getIntent().getStringExtra("content");
			topicId = getIntent().getStringExtra("id");
			authorName = getIntent().getStringExtra("name");
			topicTitle = getIntent().getStringExtra("title");
		}
		initViews();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean handled = false;
		// Back first closes an open input panel and consumes the event. Only when the panel is
		// hidden or absent does the key reach the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && inputLayout != null
				&& inputLayout.getVisibility() == View.VISIBLE) {
			hideInput();
			handled = true;
		} else {
			handled = super.onKeyDown(keyCode, event);
		}

		return handled;

	}

	/**
	 * Pause and resume are reported to the analytics agent.
	 */
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
