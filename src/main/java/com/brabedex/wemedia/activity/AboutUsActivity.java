/*
 * Builds the about screen. onCreate picks an action bar or a title-less window, inflates the
 * layout, and gives each of the ten item rows its own click listener object that receives this
 * activity. It then fills the version line from package data. onResume and onPause report the
 * screen to MobclickAgent, and back lets a view close the screen the same way the back key does.
 */
package com.brabedex.wemedia.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.compat.actionbar.ActionBarHelper;
import com.brabedex.common.util.Logger;
import com.brabedex.wemedia.R;
import com.umeng.analytics.MobclickAgent;

/**
 * NewApi lint is suppressed because getActionBar is called; the SDK check in onCreate limits that
 * call to devices above API 10 where ActionBarHelper reports support.
 */
@SuppressLint("NewApi")
public class AboutUsActivity extends Activity{
	
	private TextView      firstItemView;
	private TextView      secondItemView;
	private TextView      thirdItemView;
	private TextView      fourthItemView;
	private TextView      fifthItemView;
	private TextView      sixthItemView;
	private TextView      seventhItemView;
	private TextView      eighthItemView;
	private TextView      ninthItemView;
	private TextView      tenthItemView;
	
	private TextView      titleView;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A window feature has to be requested before setContentView, so this choice is made
		// before the layout is inflated. On the action bar path, the bar's display options are
		// cleared before ActionBarHelper configures it.
		if (Build.VERSION.SDK_INT > 10 && ActionBarHelper.isSupported()) {
        getActionBar().setDisplayOptions(0);
        ActionBarHelper.configure(getActionBar(),true);
    } else {
      Logger.logDebug("onCreate", "no here");
      getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    }
	   setContentView(R.layout.about_us);
	   titleView = (TextView)findViewById(R.id.title_text);
	   titleView.setText(R.string.about_us);
	   //关于电报
	   firstItemView = (TextView)this.findViewById(R.id.about_diaobao);
	   firstItemView.setOnClickListener(new AboutUsFirstItemClickListener(this));
	   // Rows one, three, five, seven and nine are drawn bold, alternating with plain rows.
	   firstItemView.getPaint().setFakeBoldText(true);//设置加粗
	   
	   //新功能介绍
	   secondItemView = (TextView)this.findViewById(R.id.new_funciton);
	   secondItemView.setOnClickListener(new AboutUsSecondItemClickListener(this));
	   
	   //使用帮助
	   thirdItemView = (TextView)this.findViewById(R.id.help_center);
	   thirdItemView.getPaint().setFakeBoldText(true);
	   thirdItemView.setOnClickListener(new AboutUsThirdItemClickListener(this));
	   
	   //检查最新版本
	   fourthItemView = (TextView)this.findViewById(R.id.check_version);
	   fourthItemView.setOnClickListener(new AboutUsFourthItemClickListener(this));
	   
	   //意见反馈
	   fifthItemView = (TextView)this.findViewById(R.id.suggestion);
	   fifthItemView.getPaint().setFakeBoldText(true);
	   fifthItemView.setOnClickListener(new AboutUsFifthItemClickListener(this));
	   
	   //官方微信
	   sixthItemView = (TextView)this.findViewById(R.id.wechat);
	   sixthItemView.setOnClickListener(new AboutUsSixthItemClickListener(this));
	   //官方微博
	   seventhItemView = (TextView)this.findViewById(R.id.weibo);
	   seventhItemView.getPaint().setFakeBoldText(true);
	   seventhItemView.setOnClickListener(new AboutUsSeventhItemClickListener(this));
	   
	   //履行公告
	   eighthItemView = (TextView)this.findViewById(R.id.abide_notice);
	   eighthItemView.setOnClickListener(new AboutUsEmptyClickListener(this));
	   //官方邮箱
	   ninthItemView = (TextView)this.findViewById(R.id.email);
	   ninthItemView.getPaint().setFakeBoldText(true);
	   ninthItemView.setOnClickListener(new AboutUsEmailClickListener(this));
	   //邮编
	   tenthItemView = (TextView)this.findViewById(R.id.zip_code);
	   tenthItemView.setOnClickListener(new AboutUsMailClickListener(this));
	
	   // Shows versionName and the UMENG_CHANNEL meta-data entry joined by a hyphen. If the
	   // meta-data bundle is absent, the exception is caught here and the version view keeps its
	   // layout text; the rest of the screen is already wired by then.
	   try {
           PackageInfo info = getPackageManager().getPackageInfo(
           		this.getPackageName(), 0);
           ApplicationInfo appInfo = getPackageManager()
					.getApplicationInfo(getPackageName(), 128);
			String channel = appInfo.metaData.getString("UMENG_CHANNEL");
           String version = info.versionName;
           TextView versionView = (TextView) findViewById(R.id.version);
           versionView.getPaint().setFakeBoldText(true);
           // String concatenation turns a null versionName or a null channel into the text "null"
           // rather than throwing.
           versionView.setText(String.valueOf(version)+"-"+channel);//设置文字为版本号+渠道
       } catch (Exception e) {
           e.printStackTrace();
       }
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
	
	/**
	 * The View parameter matches the signature Android requires for a layout onClick handler; it
	 * behaves like pressing back.
	 */
	public void back(View v){
		onBackPressed();
	}

}
