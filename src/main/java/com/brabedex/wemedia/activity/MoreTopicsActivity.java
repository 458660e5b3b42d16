/*
 * Topic list screen. onCreate reads the channel id and choose flag from the intent, then initViews
 * sets the title, attaches the list and starts a MoreTopicsLoader refresh. The choose flag selects
 * loader mode 0, otherwise mode 1, and the loader also receives the channel id and the current
 * screen width. Extras must be read before initViews, because the loader is built from them.
 */
package com.brabedex.wemedia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.compat.actionbar.ActionBarHelper;
import com.brabedex.common.util.Logger;
import com.brabedex.common.util.ScreenInfo;
import com.brabedex.wemedia.BaseActivity;
import com.brabedex.wemedia.R;
import com.brabedex.wemedia.loader.MoreTopicsLoader;
import com.brabedex.wemedia.view.TTMoreTopicsListView;
import com.umeng.analytics.MobclickAgent;

public class MoreTopicsActivity extends BaseActivity {
	private final String tag = "MoreTopicsActivity";
	private RelativeLayout titleLayout;
	private ImageView backButton;
	private TextView titleText;
	private TTMoreTopicsListView topicsList;
	private boolean chooseMode;
	
	private int channelId;

	private void initViews() {
		titleLayout = (RelativeLayout) findViewById(R.id.more_topics_title);
		backButton = (ImageView) titleLayout
				.findViewById(R.id.main_left_local_tab_icon);
		backButton.setOnClickListener(new MoreTopicsCloseListener(this));
		titleText = (TextView) titleLayout.findViewById(R.id.channel_list_name);
		titleText.setText(R.string.more_topic_label);
		topicsList = (TTMoreTopicsListView) findViewById(R.id.more_topics_list);
		
		topicsList.setRefreshTimeTag(buildTag(0));
		// chooseMode true passes 0 and false passes 1. The loader is a local variable, so this
		// activity keeps no reference to it after refresh.
		MoreTopicsLoader loader = new MoreTopicsLoader(topicsList,
				chooseMode ? 0 : 1, channelId, ScreenInfo.refreshScreenWidth(this));
		loader.refresh();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if ( android.os.Build.VERSION.SDK_INT > 10
				&&  ActionBarHelper.isSupported() ) {
			getActionBar().setDisplayOptions(0);
			ActionBarHelper.configure(getActionBar(), true);
		} else {
			Logger.logDebug("onCreate", "no here");
			getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		}
		setContentView(R.layout.more_topics);
		Intent intent = getIntent();
		// A missing channelid extra gives -1, and a missing choose extra gives false, which means
		// loader mode 1.
		channelId = intent.getIntExtra("channelid", -1);
		chooseMode = intent.getBooleanExtra("choose", false);
		Logger.logDebug("TAG", String.valueOf(chooseMode));
		initViews();
	}

	/**
	 * @see com.umeng.analytics.MobclickAgent.onPause
	 */
	@Override
	public void onPause() {
		super.onPause();
		// Analytics session tracking follows pause and resume.
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	
}
