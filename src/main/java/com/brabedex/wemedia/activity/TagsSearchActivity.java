/*
 * Offers tag search either by typed text or by tapping one of a fixed set of hot keywords laid out
 * in a FlowLayout. Button taps, keyword taps and the back button all go through onClick, and the
 * input also gets its own key listener and text watcher. search reads the input, starts the
 * loading header and hands the trimmed keyword to a new TagsSearchPager for its next page.
 * hideLoading undoes the header.
 */
package com.brabedex.wemedia.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.compat.actionbar.ActionBarHelper;
import com.brabedex.common.util.DimenUtil;
import com.brabedex.common.util.Logger;
import com.brabedex.common.util.StringUtils;
import com.brabedex.wemedia.BaseActivity;
import com.brabedex.wemedia.R;
import com.brabedex.wemedia.adapter.TagsGridAdapter;
import com.brabedex.wemedia.view.FlowLayout;

import java.util.List;

public class TagsSearchActivity extends BaseActivity implements
		View.OnClickListener {
	GridView resultGrid = null;

	private LinearLayout tagsContainer;
	private FlowLayout flowLayout = null;
	ImageView clearButton;
	private TextView searchButton;

	List searchResults;
	TagsGridAdapter searchAdapter = null;

	TextView hintView;
	private ImageView backButton;
	boolean isSearching = false;
	private EditText searchInput;
	/**
	 * Fixed hot keywords, shown as tappable chips in this order.
	 */
	String[] hotKeywords = { "科技", "系统", "人物", "资本", "数码" };
	private int tagPaddingH = 0;
	private int tagPaddingV = 0;

	@SuppressLint("ResourceAsColor")
	private void initViews() {
		resultGrid = (GridView) findViewById(R.id.gridView);
		tagsContainer = (LinearLayout) findViewById(R.id.container);

		flowLayout = new FlowLayout(this);

		// Chip padding is 13 dp left and right and 8 dp top and bottom, converted to pixels for
		// the current screen density.
		tagPaddingH = DimenUtil.dpToPx(this, 13.0);
		tagPaddingV = DimenUtil.dpToPx(this, 8.0);

		// the keyword's index doubles as the view id, see onClick
		for (int i = 0; i < hotKeywords.length; i++) {
			TextView tv = new TextView(this);
			tv.setText(hotKeywords[i]);
			tv.setTextSize(15);
			tv.setPadding(tagPaddingH, tagPaddingV, tagPaddingH, tagPaddingV);
			tv.setGravity(Gravity.CENTER_HORIZONTAL);
			tv.setId(i);
			tv.setBackgroundColor(Color.parseColor("#da500e"));
			tv.setTextColor(Color.parseColor("#ffffff"));
			tv.setOnClickListener(this);
			flowLayout.addView(tv);

		}
		tagsContainer.addView(flowLayout);

		hintView = (TextView) findViewById(R.id.hint_view);

		backButton = (ImageView) findViewById(R.id.head_back);
		backButton.setOnClickListener(this);

		clearButton = (ImageView) findViewById(R.id.search_delete_query);
		clearButton.setOnClickListener(this);

		searchButton = (TextView) findViewById(R.id.search_button);
		searchButton.setOnClickListener(this);

		searchInput = (EditText) findViewById(R.id.search_query);

		searchInput.setOnKeyListener(new TagsSearchKeyListener(this));
		searchInput.addTextChangedListener(new TagsSearchTextWatcher(this));
	}

	final void search() {
		if (searchInput != null) {
			String keyword = searchInput.getText().toString();

			Logger.printLog("keyword----" + keyword);

			// Blank input does nothing. Otherwise the loading header is shown before the pager
			// starts, and the keyword it receives has its surrounding spaces trimmed.
			if (!StringUtils.isBlank(keyword)) {
				initTitleBar();
				// A new pager is built on every search, so each keyword starts from its own pager
				// instance.
				TagsSearchPager tsp = new TagsSearchPager(this, keyword.trim());
				tsp.searchNextPage();
			}
		}
	}

	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		headerLayout.setVisibility(View.VISIBLE);
		if (loadingAnimation != null) {
			headerIcon.startAnimation(loadingAnimation);
		}
	}

	/**
	 * Reverses initTitleBar: it stops the icon animation and hides the header if it is showing.
	 */
	public void hideLoading() {
		if (loadingAnimation != null) {
			headerIcon.clearAnimation();
		}
		if (headerLayout != null && headerLayout.getVisibility() == View.VISIBLE) {
			headerLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {

		if (v.getId() == R.id.search_button) {
			search();
		} else if (v.getId() == R.id.head_back) {
			// Before finishing, the keyboard is hidden using the decor view's window token.
			// peekDecorView can return null when no decor view exists yet, hence the check.
			searchInput.setFocusable(false);
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm != null && getWindow().peekDecorView() != null) {
				imm.hideSoftInputFromWindow(getWindow().peekDecorView()
						.getWindowToken(), 0);
			}
			finish();
		} else if (v.getId() == R.id.search_delete_query) {
			searchInput.setText("");
		} else {
			// Any id not matched above is read as a keyword chip index from initViews. The chip's
			// keyword is put into the input and searched at once.
			int index = v.getId();
			if (index <= hotKeywords.length) {
				searchInput.setText(hotKeywords[index]);
				search();
			}
		}
	}

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (Build.VERSION.SDK_INT > 10 && ActionBarHelper.isSupported()) {
			getActionBar().setDisplayOptions(0);
			ActionBarHelper.configure(getActionBar(), true);
		} else {
			// Removing the title must happen before setContentView, which is why it is done here
			// ahead of it.
			getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		}
		setContentView(R.layout.activity_tag_search);
		this.initViews();
	}

}
