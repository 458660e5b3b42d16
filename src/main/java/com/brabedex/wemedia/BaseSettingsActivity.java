/*
 * Base activity group that, on creation, applies a translucent no-title theme and opens six named
 * shared-preference files into protected fields for subclasses to read and write.
 */
package com.brabedex.wemedia;

import android.app.ActivityGroup;
import android.content.SharedPreferences;
import android.os.Bundle;

public class BaseSettingsActivity extends ActivityGroup {
    protected SharedPreferences accountSettings;
    protected SharedPreferences locationSettings;
    protected SharedPreferences settings;
    protected SharedPreferences splashSettings;
    protected SharedPreferences versionSettings;
    protected SharedPreferences guideSettings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so it is in place when the window is created.
        setTheme(android.R.style.Theme_Translucent_NoTitleBar);
        super.onCreate(savedInstanceState);
        // Mode 0 is private mode; these fields stay null until onCreate has run, so subclasses
        // must not read them earlier.
        this.settings = getSharedPreferences("settings", 0);
        this.accountSettings = getSharedPreferences("settings_account", 0);
        this.splashSettings = getSharedPreferences("settings_splash", 0);
        this.locationSettings = getSharedPreferences("location", 0);
        this.versionSettings = getSharedPreferences("version", 0);
        this.guideSettings = getSharedPreferences("guide", 0);
    }
}
