/*
 * Shows an intro pager and, for users not yet logged in, a last page of login and sign-up choices.
 * onCreate builds two or three inflated pages depending on AccountManager's login state. The
 * public methods that take a View start the helper-based logins or open the login, sign-up or main
 * screens. Login replies arrive in onResponse. It turns the server data into a
 * PersonalBaseAccount, stores and activates it in AccountManager, and then opens the main tab
 * screen.
 */
package com.brabedex.wemedia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.brabedex.wemedia.MainTabActivity;
import com.brabedex.wemedia.R;
import com.brabedex.wemedia.adapter.BannerPagerAdapter;
import com.brabedex.wemedia.base.BaseActivity;
import com.brabedex.wemedia.listener.ResponseCallback;
import com.brabedex.wemedia.personalCenter.account.AccountManager;
import com.brabedex.wemedia.personalCenter.account.QqLoginManager;
import com.brabedex.wemedia.personalCenter.account.WeiboLoginHelper;
import com.brabedex.wemedia.personalCenter.beans.PersonalBaseAccount;
import com.brabedex.wemedia.personalCenter.views.PersonalCenterPhoneRegistActivity;
import com.brabedex.wemedia.personalCenter.views.PersonalDaiaobaoLoginActivity;
import com.brabedex.wemedia.util.CommonUtils;
import com.brabedex.wemedia.util.UiUtils;
import com.brabedex.wemedia.util.net.ApiResponse;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 引导画面
 *
 */
public class GuideActivity extends BaseActivity implements ResponseCallback{

	ViewPager viewPager;
	ImageView dotFirst;
	ImageView dotSecond;
	ImageView dotThird;
	boolean isShown;
	/**
	 * Static reference to the most recently created instance, set in onCreate.
	 */
	public static GuideActivity instance;
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);
		instance = this;
		viewPager = (ViewPager)findViewById(R.id.viewPager);
		viewPager.setOnPageChangeListener(new GuidePageChangeListener(this));
		viewPager.setOnTouchListener(new GuideTouchListener(this));
		dotFirst = (ImageView)findViewById(R.id.guide_dot_first);
		dotSecond = (ImageView)findViewById(R.id.guide_dot_second);
		dotThird = (ImageView)findViewById(R.id.guide_dot_third);
		LayoutInflater inflater = LayoutInflater.from(GuideActivity.this);
		View pagerView1 = inflater.inflate(R.layout.guide_view1, null);
		View pagerView2 = inflater.inflate(R.layout.guide_view2, null);
		View pagerView3 = inflater.inflate(R.layout.guide_view3, null);
		View jumpButton = pagerView2.findViewById(R.id.jump_button);
		ArrayList<View> listViews = new ArrayList<View>();
		listViews.add(pagerView1);
		listViews.add(pagerView2);
		// Logged-out users get the third page and its dot, and the skip button on page two is
		// hidden and made unclickable. Logged-in users see only two pages, with the skip button
		// shown on page two.
		if(!AccountManager.getInstance().isLoginSuccess()){
			listViews.add(pagerView3);
			jumpButton.setClickable(false);
			jumpButton.setVisibility(View.INVISIBLE);
			dotThird.setVisibility(View.VISIBLE);
		}else{
			jumpButton.setVisibility(View.VISIBLE);
		}
		BannerPagerAdapter pagerAdapter = new BannerPagerAdapter(listViews);
		viewPager.setAdapter(pagerAdapter);
	}
	
	public void weiboLogin(View view){
		WeiboLoginHelper.getInstance().login(this);
	}
	
	public void QQLogin(View view){
		QqLoginManager.getInstance().login(this);
	}
	
	/**
	 * Opens the main tab screen; this activity is not finished here.
	 */
	public void jumpinApp(View view){
		startActivity(new Intent(this,MainTabActivity.class));
	}
	/**
	 * 玩家中心登录
	 * @param view
	 */
	public void diaobaoLogin(View view){
		Intent intent = new Intent(this, PersonalDaiaobaoLoginActivity.class);
		// Both the login and the sign-up screens are opened with guideLogin set to true.
		intent.putExtra("guideLogin", true);
		this.overridePendingTransition(R.anim.activity_open_anim, R.anim.activity_close_anim);
		startActivity(intent);
	}
	
	/**
	 * 注册账号
	 * @param view
	 */
	public void registAccount(View view){
		Intent intent = new Intent(this, PersonalCenterPhoneRegistActivity.class);
		intent.putExtra("guideLogin", true);
		startActivity(intent);
		this.overridePendingTransition(R.anim.activity_open_anim, R.anim.activity_close_anim);
	}
	/**
	 * 微博授权回调方法
	 */
	@Override
	protected void onActivityResult(int arg0, int arg1, Intent arg2) {
		super.onActivityResult(arg0, arg1, arg2);
		// Activity results are passed on only when the login helper currently holds an auth
		// handler.
		if (WeiboLoginHelper.getInstance().authHandler != null) {
			WeiboLoginHelper.getInstance().authHandler.authorizeCallBack(arg0, arg1, arg2);
		}
	}
	@Override
	public void onResponse(int requestCode, ApiResponse response) {
		try {
		// Any non-zero status shows the server's error message and leaves the user on the guide.
		if(response.getStatus() == 0){
			UiUtils.showToast(this, "登录成功");
			JSONObject obj = (JSONObject)response.getData();
			PersonalBaseAccount baseAccount = new PersonalBaseAccount();
			JSONObject data = new JSONObject();
			data.put("uid", CommonUtils.getJsonString(obj, "uid"));
			// The head image is copied only when the reply carries register_status.
			if(obj.has("register_status")){
				data.put("user_head_img", CommonUtils.getJsonString(obj, "user_head_img"));
			}
			data.put("nickname", CommonUtils.getJsonString(obj, "nickname"));
			// Request code 1231 gives login_type 1, 1211 gives 2, and any other code gives 0. The
			// same two codes pick the bindAccount and setLoginType calls below.
			data.put("login_type",requestCode==1231?1:(requestCode==1211?2:0));
			baseAccount.setJson(data);
			// The account is saved when register_status is absent, or when that uid has no saved
			// account yet. So an already saved account is not overwritten on a reply that has
			// register_status.
			if(!obj.has("register_status") || !AccountManager.getInstance().hasSavedAccount(baseAccount.getUid())){
				AccountManager.getInstance().saveLoginAccount(baseAccount);
			}
			AccountManager.getInstance().setLoginState(baseAccount.getUid(), true);
			AccountManager.getInstance().refreshUserCounts();
			// Other request codes skip binding and do not call setLoginType.
			switch(requestCode){
			case 1211:
				AccountManager.getInstance().bindAccount(obj,2);
				AccountManager.getInstance().setLoginType(2);
				break;
			case 1231:
				AccountManager.getInstance().bindAccount(obj,1);
				AccountManager.getInstance().setLoginType(1);
				break;
			}
			AccountManager.getInstance().setBaseAccount(baseAccount);
			AccountManager.getInstance().setRefreshing(true);
			startActivity(new Intent(this,MainTabActivity.class));
		}else{
			UiUtils.showToast(this,CommonUtils.getErrorMessage(response));
		}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
}
