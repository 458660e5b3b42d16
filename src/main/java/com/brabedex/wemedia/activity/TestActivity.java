/*
 * Only sets up the window chrome. At API 10 or below, or when the helper reports no action bar
 * support, the title bar is removed; otherwise the action bar's display options are cleared and it
 * is configured.
 */
package com.brabedex.wemedia.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.Window;

import com.compat.actionbar.ActionBarHelper;
import com.brabedex.common.util.Logger;
import com.brabedex.wemedia.BaseActivity;

public class TestActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (Build.VERSION.SDK_INT <= 10 || !ActionBarHelper.isSupported()) {
			Logger.logDebug("onCreate", "no here");
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			
		}else{
			this.getActionBar().setDisplayOptions(0);
			ActionBarHelper.configure(this.getActionBar(), true);
		}
	}
}
