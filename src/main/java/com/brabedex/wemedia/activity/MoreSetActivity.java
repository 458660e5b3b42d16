/*
 * Settings screen with rows for cache, update check, share, about and feedback, a push toggle
 * backed by pushPrefs, and a notification switch backed by AccountManager. Row taps arrive in
 * onClick, which dispatches by view id to cacheManager (a SharePanel), feedbackManager (a
 * VersionUpdater), a new share popup or the about screen. onCreate requests window features before
 * super.onCreate, then inflates the layout, runs initViews and finally creates the two managers
 * that onClick relies on. changeNotify and logout act directly on the AccountManager singleton.
 */
package com.brabedex.wemedia.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import com.compat.actionbar.ActionBarHelper;
import com.brabedex.common.sharing.SharePanel;
import com.brabedex.common.util.VersionUpdater;
import com.brabedex.wemedia.PlainActivity;
import com.brabedex.wemedia.R;
import com.brabedex.wemedia.info.ShareBeansInfo;
import com.brabedex.wemedia.listener.JsonCallback;
import com.brabedex.wemedia.mipush.PushSubscriber;
import com.brabedex.wemedia.personalCenter.account.AccountManager;
import com.brabedex.wemedia.view.SharePopupWindow;

import org.json.JSONObject;

public class MoreSetActivity extends PlainActivity implements OnClickListener, JsonCallback {

	private RelativeLayout shareLayout;
	private RelativeLayout aboutLayout;
	private RelativeLayout feedbackLayout;
	private RelativeLayout clearCacheLayout;
	private RelativeLayout checkUpdateLayout;
	private ToggleButton pushToggle;

	private SharePanel cacheManager;
	private VersionUpdater feedbackManager;
	private ImageView pushIcon;
	
	private void openAboutUs() {
		Intent intent = new Intent();
		intent.setClass(MoreSetActivity.this, AboutUsActivity.class);
		startActivity(intent);
	}
	
	/**
	 * Called only on the action-bar path in onCreate, after FEATURE_ACTION_BAR was requested; the
	 * null check covers a window that still has no action bar.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void initActionBar() {
		if (getActionBar() != null) {
			getActionBar().setDisplayOptions(0);
			ActionBarHelper.configure(getActionBar(), true);
		}
	}
	private Handler handler = new SetActivityHandler(this);

	@Override
	public void onJsonResult(int taskId, int error, JSONObject json) {
	
	}
	
	public void back(View v) {
		this.onBackPressed();
	}
	
    /**
     * Flips the stored notify flag and keeps the icon and push topics in step: on gives notify_on
     * and subscribeTopics, off gives notify_off and unsubscribeAll.
     */
    public void changeNotify(View v){
        boolean newStatus = !AccountManager.getInstance().isNotifyEnabled();
        AccountManager.getInstance().setNotifyEnabled(newStatus);
        if(newStatus){
        	this.pushIcon.setImageResource(R.drawable.notify_on);
        	PushSubscriber.subscribeTopics();
        }else{
        	this.pushIcon.setImageResource(R.drawable.notify_off);
        	PushSubscriber.unsubscribeAll();
        }
    }

	public void initViews(){
		clearCacheLayout = (RelativeLayout)findViewById(R.id.list_set_cache_layout);
		clearCacheLayout.setOnClickListener(this);
		
		checkUpdateLayout = (RelativeLayout)findViewById(R.id.list_set_check_update_layout);
		checkUpdateLayout.setOnClickListener(this);
        // pushPrefs comes from the base class and must already be set here. A missing pushstatus
        // entry counts as on, so the toggle starts checked.
        boolean status = pushPrefs.getBoolean("pushstatus", true);
        pushToggle = (ToggleButton)findViewById(R.id.list_more_push_toggle);
        pushToggle.setChecked(status);
        pushToggle.setOnCheckedChangeListener(new PushStatusListener(this));
        shareLayout = (RelativeLayout)findViewById(R.id.list_set_share_layout);
        shareLayout.setOnClickListener(this);
		aboutLayout = (RelativeLayout)findViewById(R.id.list_set_version_layout);
		aboutLayout.setOnClickListener(this);
		feedbackLayout = (RelativeLayout)findViewById(R.id.list_set_feedback_layout);
		feedbackLayout.setOnClickListener(this);
        // The icon follows AccountManager's notify flag, which is separate from the pushstatus
        // preference behind the toggle above.
        this.pushIcon = (ImageView)findViewById(R.id.img_small_push_toggle);
        if(AccountManager.getInstance().isNotifyEnabled()){
        	this.pushIcon.setImageResource(R.drawable.notify_on);
        }else{
        	this.pushIcon.setImageResource(R.drawable.notify_off);
        }
	}

    /**
     * Logs out, sets AccountManager's notifying flag to true, then leaves through onBackPressed
     * rather than finish.
     */
    public void logout(View v) {
		AccountManager.getInstance().logout();
		AccountManager.getInstance().setNotifying(true);
		onBackPressed();
    }

	@Override
	public void onClick(View v){
		// Each id maps to one action. cacheManager and feedbackManager are used without null
		// checks, which holds because onCreate creates them before any tap can arrive.
		int id = v.getId();
        if(id==R.id.list_tipoff){
        	startActivity(new Intent(getApplicationContext(),
					RecommendAppActivity.class));
        }else if(id==R.id.list_set_feedback_layout){
			feedbackManager.checkUpdate();
		}else if(id==R.id.list_set_cache_layout){
			cacheManager.openFeedback();
		}else if(id==R.id.list_set_check_update_layout){
			cacheManager.showLoading(v);
		}
		else if(id==R.id.list_set_share_layout){
			// Each tap creates a new share popup with ShareBeansInfo(2) and anchors it at the
			// bottom centre of the window with no offset.
			SharePopupWindow item = new 
					SharePopupWindow(this);
			item.setShareBeans(new ShareBeansInfo(2));
			item.showAtLocation(v,
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		}else if(id==R.id.list_set_version_layout){
			openAboutUs();
		}else if(id==R.id.head_btn_back){
			finish();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before super.onCreate and setContentView. API 11 or
		// newer with helper support keeps an action bar; other devices lose the title.
		if (android.os.Build.VERSION.SDK_INT > 10
				&&  ActionBarHelper.isSupported()) {
			getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
			initActionBar();
		} else {
			getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more_settings);
		this.initViews();
		
		// Created after initViews, and used by onClick and onDestroy without null checks.
		cacheManager = new SharePanel(this);
		feedbackManager = new VersionUpdater(this, true);
	}
	
	@Override
	public void onDestroy(){
		super.onDestroy();
		cacheManager.dialogEnabled = false;
	}
	
}
