/*
 * Activity that picks its window feature in onCreate. On API 11 and above, where ActionBarHelper
 * reports support, it asks for an action bar, clears its display options and lets ActionBarHelper
 * configure it; otherwise it asks for no title bar.
 */
package com.brabedex.wemedia.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;

import com.compat.actionbar.ActionBarHelper;

/**
 * This activity is responsible for setting the window feature for the
 * actionbar in different apis
 */
@SuppressLint("NewApi")
public class WindowFeatureActivity extends Activity {
	@Override
	protected void onCreate(Bundle icicle) {
		// Subclasses must call this before setContentView, because requestFeature fails once
		// content has been added.
		super.onCreate(icicle);
		if (Build.VERSION.SDK_INT > 10 && ActionBarHelper.isSupported()) {
			this.getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
			if (this.getActionBar() != null) {
				this.getActionBar().setDisplayOptions(0);
				ActionBarHelper.configure(this.getActionBar(), true);
			}
		} else {
			this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		}
	}
}
