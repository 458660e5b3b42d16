/*
 * Activity that only sets up its window and shows the search layout. Above HONEYCOMB_MR1, when
 * ActionBarHelper is supported, it configures the action bar; otherwise it removes the title bar.
 * Both happen before setContentView, which the title-bar request requires.
 */
package com.brabedex.wemedia.activity;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;

import com.brabedex.common.util.Logger;
import com.brabedex.wemedia.R;
import com.compat.actionbar.ActionBarHelper;

public class WeMediaSearchActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB_MR1
                && ActionBarHelper.isSupported()) {
            getActionBar().setDisplayOptions(0);
            ActionBarHelper.configure(getActionBar(), true);
        } else {
            Logger.logDebug("onCreate", "no here");
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        setContentView(R.layout.activity_we_media_search);
    }

}
