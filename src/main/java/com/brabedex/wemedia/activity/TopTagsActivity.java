/*
 * Shows the article list for one tag and lets the user subscribe to it or unsubscribe. initViews
 * reads the tag's id, type, title, image URL and article count from the intent and checks the
 * local database for an existing subscription. It then wires the back and subscribe buttons and
 * starts the list controller's first refresh. Each subscribe press flips the local state and
 * updates the database and button. When the device is online and the account is verified, it also
 * starts a background task to sync the change.
 */
package com.brabedex.wemedia.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.compat.actionbar.ActionBarHelper;
import com.brabedex.common.util.ConnectivityUtil;
import com.brabedex.common.util.Logger;
import com.brabedex.json.DataLoadTask;
import com.brabedex.json.WeMediaDbHelper;
import com.brabedex.wemedia.BaseActivity;
import com.brabedex.wemedia.R;
import com.brabedex.wemedia.listener.JsonReplyListener;
import com.brabedex.wemedia.loader.AccountHolder;
import com.brabedex.wemedia.view.TTTopTagsListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONObject;

/**
 * 专题列表界面
 */
public class TopTagsActivity extends BaseActivity implements OnClickListener,
		JsonReplyListener {
	private ImageView backButton;
	private TextView titleView;
	private RelativeLayout favoriteButton;
	private TextView favoriteText;
	private ImageView favoriteIcon;
	private TTTopTagsListView listView;
	/**
	 * Defaults to 1 when the intent carries no "type" extra, and is passed to both the list
	 * controller and the sync task.
	 */
	private int type = 1;
	private com.brabedex.wemedia.loader.TopTagsController listAdapter = null;
	private int tagId;
	private String title;
	private boolean favorited;
	private String imageUrl;
	private String articleCounts;
	WeMediaDbHelper favoriteDb = null;

	private void initViews() {
		Intent intent = getIntent();
		if (intent != null) {
			tagId = intent.getIntExtra("tagId", 0);
			type = intent.getIntExtra("type", 1);
			title = intent.getStringExtra("title");
			imageUrl = intent.getStringExtra("imagUrl");
			articleCounts = intent.getStringExtra("articleCounts");
		}

		// The helper is closed right after the lookup; onClick later calls it again on the same
		// instance.
		favoriteDb = new WeMediaDbHelper(this);
		favorited = favoriteDb.hasSubscriptionTag(tagId);
		favoriteDb.close();
		listView = (TTTopTagsListView) findViewById(R.id.top_tags_list_view);

		backButton = (ImageView) findViewById(R.id.top_tags_back);
		backButton.setOnClickListener(this);

		favoriteButton = (RelativeLayout) findViewById(R.id.top_tags_subscription_btn);
		favoriteText = (TextView) findViewById(R.id.favorited_text);
		favoriteIcon = (ImageView) findViewById(R.id.favorite_icon);
		favoriteButton.setOnClickListener(this);
		// Called only after the icon and text views are found, since it writes to both.
		updateFavoriteState();

		titleView = (TextView) findViewById(R.id.tv_sub_main_top_bar_with_action_title);
		titleView.setText(title);
		listAdapter = new com.brabedex.wemedia.loader.TopTagsController(listView, null, tagId,
				type);
		listAdapter.refresh();
	}

	/**
	 * Picks the icon background and label from favorited alone; it changes no stored data.
	 */
	private void updateFavoriteState() {
		if (favorited) {
			favoriteIcon.setBackgroundResource(R.drawable.selector_top_tags_favoirte_btn);
			favoriteText.setText(getResources().getString(
					R.string.top_tags_favorite_tag));
		} else {
			favoriteIcon.setBackgroundResource(R.drawable.selector_top_tags_unfavoirte_btn);
			favoriteText.setText(getResources().getString(
					R.string.top_tags_no_favorite_tag));
		}
	}

	/**
	 * Replies from the sync task are ignored, so the local state stays as toggled whatever the
	 * server answers.
	 */
	@Override
	public void onJsonReply(int flag, JSONObject jsonObject) {
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.top_tags_back) {
			finish();
		} else if (id == R.id.top_tags_subscription_btn) {
			// The flag flips before the database change, so the button and the sync below reflect
			// the new state.
			if (favorited) {
				favorited = false;
				favoriteDb.removeSubscriptionTag(tagId);
			} else {
				favorited = true;
				favoriteDb.addSubscriptionTag(tagId, type, title, imageUrl,
						articleCounts);
				favoriteDb.close();
			}
			updateFavoriteState();
			Logger.printLog("MyAccountOperation.isVerified()" + AccountHolder.isVerified());
			if (ConnectivityUtil.isNetworkAvailable(getApplicationContext())
					&& AccountHolder.isVerified()) {
				// The third argument is the negated new state: subscribing makes favorited true
				// and passes false, while unsubscribing passes true.
				new DataLoadTask(tagId, type, !favorited, 0,
						this).execute(null, null, null);
			}
		}
	}

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature runs here, before setContentView, as the platform requires.
		if (Build.VERSION.SDK_INT <= 10 || !ActionBarHelper.isSupported()) {
			Logger.logDebug("onCreate", "no here");
			requestWindowFeature(Window.FEATURE_NO_TITLE);

		} else {
			getActionBar().setDisplayOptions(0);
			ActionBarHelper.configure(this.getActionBar(), true);
		}
		setContentView(R.layout.top_tags);
		initViews();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if(listAdapter!=null){
			// Stops the controller's refresh task when the screen goes away.
			listAdapter.refreshTask.onCancelled();
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// The shared image loader's memory cache is emptied each time the screen is paused.
		ImageLoader loader=ImageLoader.getInstance();
		if(loader!=null){
			loader.clearMemoryCache();
		}
	}
	
	
}
