/*
 * Shows the signed-in user's collected articles. After the layout is set, initViews wires the top
 * bar and, only for a verified account, attaches a NewsArticlesController to the list and starts
 * its first refresh. An unverified user sees the title bar over an empty list.
 */
package com.brabedex.wemedia.activity;

import android.app.ActionBar;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.compat.actionbar.ActionBarHelper;
import com.brabedex.common.util.Logger;
import com.brabedex.wemedia.BaseActivity;
import com.brabedex.wemedia.R;
import com.brabedex.wemedia.loader.AccountHolder;
import com.brabedex.wemedia.loader.NewsArticlesController;
import com.brabedex.wemedia.view.TTNewsArticlesListView;
import com.umeng.analytics.MobclickAgent;

public class UserCollectArticlesActivity extends BaseActivity {

	private TextView titleText;
	private ImageView backButton;

	private void initViews() {
		backButton = (ImageView) findViewById(R.id.icon_text_top_bar_button_back);
		backButton.setOnClickListener(new UserCollectArticlesBackListener(this));
		titleText = (TextView) findViewById(R.id.icon_text_top_bar_text);
		titleText.setText(R.string.mine_collect);
		// Without a verified account no controller is created, so nothing ever loads into the
		// list.
		if (AccountHolder.isVerified()) {
			TTNewsArticlesListView listView = (TTNewsArticlesListView) findViewById(R.id.collect_articles_listview);
			// The tag from buildTag(0) is where this list view records its last refresh time.
			listView.setRefreshTimeTag(buildTag(0));
			NewsArticlesController mainNewsCategoryController = new NewsArticlesController(
					listView, null, AccountHolder.getAccountId());
			// Starts the first load right away instead of waiting for a pull gesture.
			mainNewsCategoryController.refresh();
			
			
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Same title-bar choice as the other profile screens: on API 11 or later with helper
		// support the ActionBar is kept and configured, otherwise the window has no title.
		if (Build.VERSION.SDK_INT > 10 && ActionBarHelper.isSupported()) {
			ActionBar actionBar = getActionBar();
			actionBar.setDisplayOptions(0);
			ActionBarHelper.configure(getActionBar(), true);
		} else {
			Logger.logDebug("onCreate", "no here");
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		}

		setContentView(R.layout.activity_user_collect_articles);

		initViews();
	}

	@Override
	public void onPause() {
		super.onPause();
		
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		
		MobclickAgent.onResume(this);
	}
}
