/*
 * Shows the user's subscription tags from the local WeMediaDbHelper in a list, and implements the
 * ListHost callbacks that drive a pull header. onCreate picks the title style, sets the layout and
 * then calls initViews, which wires the top bar and loads the list once. The header callbacks use
 * only fields and showLoading inherited from BaseActivity. Their null checks let them run on a
 * layout that has no header.
 */
package com.brabedex.wemedia.activity;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.compat.actionbar.ActionBarHelper;
import com.brabedex.common.util.Logger;
import com.brabedex.json.WeMediaDbHelper;
import com.brabedex.wemedia.BaseActivity;
import com.brabedex.wemedia.R;
import com.brabedex.wemedia.adapter.MediaPeopleListAdapter;
import com.brabedex.wemedia.adapter.TagsSelectAdapter;
import com.brabedex.wemedia.listener.ListHost;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class UserCareMediasActivity extends BaseActivity implements
		ListHost {

	private TextView titleText;
	private ImageView backButton;
	/**
	 * Raw list from getSubscriptionTags. It stays null until loadCareMedias runs, and stays null
	 * if the helper returns nothing.
	 */
	private List careMedias = null;
	ListView listView;

	private void initViews() {
		backButton = (ImageView) findViewById(R.id.icon_text_top_bar_button_back);
		backButton.setOnClickListener(new UserCareMediasBackListener(this));
		titleText = (TextView) findViewById(R.id.icon_text_top_bar_text);
		titleText.setText(R.string.mine_mecare);
		listView = (ListView) findViewById(R.id.taptechgroup_listview);
		// Must come after the listView lookup above, because loadCareMedias installs its adapter
		// on listView.
		loadCareMedias();
		
	}

	private void loadCareMedias() {
		WeMediaDbHelper dbHelper = new WeMediaDbHelper(this);
		careMedias = dbHelper.getSubscriptionTags();
		// A null result shows only a short toast and leaves the list with no adapter. An empty but
		// non-null list still gets an adapter and simply shows no rows.
		if (careMedias != null) {
			// The true flag is passed through to TagsSelectAdapter along with the tag list.
			TagsSelectAdapter adapter = new TagsSelectAdapter(this, careMedias, true);
			listView.setAdapter(adapter);
		} else {
			Toast.makeText(this, "\u00fb\ufffd\ufffd\ufffd\ufffd\ufffd", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Does not install the given adapter; it only tells it that its data changed. The argument
	 * must therefore be a MediaPeopleListAdapter, or the cast throws ClassCastException.
	 */
	@Override
	public void setAdapter(ListAdapter adapter) {
		((MediaPeopleListAdapter) adapter).notifyDataSetChanged();
	}

	@Override
	public void setLoadingMore(boolean loadingMore) {
		// Hides the pull header and stops its icon animation before the loading message appears,
		// so the two never show together.
		if (headerLayout != null)
			headerLayout.setVisibility(View.GONE);
		if (headerIcon != null)
			headerIcon.clearAnimation();
		// false means a first or latest load and true means a further page, and each picks its own
		// loading string.
		if (!loadingMore) {
			showLoading(R.string.loading_latest);
		} else {
			showLoading(R.string.loading_more);
		}
	}

	@Override
	public void onLoadMore() {
		// Shows the header only when all three header views exist. The animation is optional and
		// is skipped when loadingAnimation is null.
		if (headerLayout != null && headerIcon != null && headerTitle != null) {
			if (loadingAnimation != null)
				headerIcon.startAnimation(loadingAnimation);
			headerTitle.setText(R.string.release_to_load);
			headerLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void setRefreshing(boolean refreshingTop) {
		if (headerLayout != null)
			headerLayout.setVisibility(View.GONE);
		if (headerIcon != null)
			headerIcon.clearAnimation();
		// Mirrors setLoadingMore: the header is hidden first, then true shows the refresh-latest
		// text and false the top-loading text.
		if (refreshingTop) {
			showLoading(R.string.refresh_latest);
		} else {
			showLoading(R.string.loading_top);
		}
	}

	@Override
	public void onRefresh() {
		if (headerLayout != null && headerIcon != null && headerTitle != null) {
			if (loadingAnimation != null)
				headerIcon.startAnimation(loadingAnimation);
			headerTitle.setText(R.string.release_to_refresh);
			headerLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void showError() {
	}

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// SDK_INT above 10 means API 11 or later, where getActionBar exists. Older devices, or
		// devices without helper support, drop the title bar instead.
		if (Build.VERSION.SDK_INT > 10 && ActionBarHelper.isSupported()) {
			ActionBar actionBar = getActionBar();
			// Zero clears every display option flag before ActionBarHelper applies its own setup.
			actionBar.setDisplayOptions(0);
			ActionBarHelper.configure(getActionBar(), true);
		} else {
			Logger.logDebug("onCreate", "no here");
			// requestWindowFeature has to run before setContentView, or the platform throws.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		}

		setContentView(R.layout.activity_user_care_medias);

		initViews();
	}

	@Override
	public void onPause() {
		super.onPause();
		
		// The analytics pause here and resume below are paired, so each period the screen is
		// visible is counted.
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		
		MobclickAgent.onResume(this);
	}
}
