/*
 * Receives a downloaded avatar bitmap and stores it in the AccountManager singleton, the shared
 * copy that other screens read.
 */
package com.brabedex.wemedia.personalCenter.views;

import android.graphics.Bitmap;

import com.brabedex.wemedia.personalCenter.account.AccountManager;
import com.brabedex.wemedia.util.net.BitmapCallback;

/**
 * Keeps the loaded avatar in AccountManager, where the dynamic screen and onResume read it.
 */
class AvatarLoadCallback implements BitmapCallback {

    final PersonalMainActivity activity;

    AvatarLoadCallback(PersonalMainActivity personalMainActivity) {
        super();
        activity = personalMainActivity;
    }

    @Override
    public void onBitmapReady(Bitmap bitmap) {
        // A null bitmap is skipped, so whatever avatar AccountManager already holds is kept.
        if (bitmap != null) {
            AccountManager.getInstance().setAvatar(bitmap);
        }
    }
}
