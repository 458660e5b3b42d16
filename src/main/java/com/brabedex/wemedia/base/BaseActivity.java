/*
 * Base activity for the app's screens. In onCreate it opens a private SharedPreferences file named
 * after the running subclass. It then asks for either an action bar or no title bar, depending on
 * the API level and on ActionBarHelper. The volume keys always change the music stream, whichever
 * stream the screen would use by default. Both finish and back press close the UiUtils popup
 * before handing over to Activity.
 */
package com.brabedex.wemedia.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import com.compat.actionbar.ActionBarHelper;
import com.brabedex.wemedia.util.UiUtils;

/**
 * 界面父类，用来控制音量按键，保存SharePreferences
 */
@SuppressLint("NewApi")
public class BaseActivity extends Activity {

    /**
     * Stays null until onCreate runs, so subclasses must not read it in field initialisers or
     * before calling super.onCreate.
     */
    public SharedPreferences preferences;

    /**
     * 隐藏键盘
     */
    public void hideKeyboard() {
        // Uses the decor view's token, so it works even when no view has focus.
        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        // HIDE_NOT_ALWAYS leaves the keyboard up if the user opened it explicitly.
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.app.Activity#finish()
     */
    @Override
    public void finish() {
        // The popup is dismissed first so it does not outlive the window it was shown over.
        UiUtils.dismissPopup();
        super.finish();
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.app.Activity#onBackPressed()
     */
    @Override
    public void onBackPressed() {
        // Same popup clean-up as finish, since back may close the activity without going through
        // finish here.
        UiUtils.dismissPopup();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle icicle) {

        super.onCreate(icicle);
        // The file name is the concrete class name, so each subclass gets its own file and two
        // different screens never see each other's values.
        preferences = getSharedPreferences(getClass().getName(),
                MODE_PRIVATE);
        // SDK_INT > 10 means API 11 or higher. requestFeature must run before any content is set,
        // so subclasses have to call super.onCreate before setContentView.
        if (Build.VERSION.SDK_INT > 10 && ActionBarHelper.isSupported()) {
            this.getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
            if (this.getActionBar() != null) {
                // Display options are cleared to 0 first, so ActionBarHelper.configure starts from
                // a bare action bar.
                this.getActionBar().setDisplayOptions(0);
                ActionBarHelper.configure(this.getActionBar(), true);
            }
        } else {
            this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                // The flags are distinct single bits, so adding them gives the same value as
                // OR-ing them: the change plays a sound and shows the volume UI.
                am.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                        AudioManager.ADJUST_RAISE,
                        AudioManager.FLAG_PLAY_SOUND
                                + AudioManager.FLAG_SHOW_UI);
                // Returning true consumes the key, so the system does not also adjust the volume
                // itself.
                result = true;
                break;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                am.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                        AudioManager.ADJUST_LOWER,
                        AudioManager.FLAG_PLAY_SOUND
                                + AudioManager.FLAG_SHOW_UI);
                result = true;
                break;
            default:
                // Every key other than the two volume keys gets the default Activity handling.
                result = super.onKeyDown(keyCode, event);
        }
        return result;
    }
}
