/*
 * Runs when the other user's avatar bitmap arrives: it stores the bitmap in the static
 * avatarBitmap shared by every PersonalOtherDynamicActivity, clears needsAvatarLoad, binds the
 * profile card and fills the list from the JSON array given at construction.
 */
package com.brabedex.wemedia.personalCenter.views;

import android.graphics.Bitmap;

import com.brabedex.wemedia.personalCenter.beans.PersonalDynamicBean;
import com.brabedex.wemedia.util.CommonUtils;
import com.brabedex.wemedia.util.net.BitmapCallback;

import org.json.JSONArray;

class OtherDynamicBitmapCallback implements BitmapCallback {

    final PersonalOtherDynamicActivity activity;
    private final JSONArray array;

    OtherDynamicBitmapCallback(PersonalOtherDynamicActivity personalotherdynamicactivity, JSONArray jsonarray) {
        super();
        activity = personalotherdynamicactivity;
        array = jsonarray;
    }

    @Override
    public void onBitmapReady(Bitmap bitmap) {
        // A null bitmap changes nothing, so the list stays unfilled.
        if(bitmap != null)
        {
            PersonalOtherDynamicActivity.avatarBitmap = bitmap;
            activity.needsAvatarLoad = false;
            activity.bindCard();
            activity.adapter.setItems(CommonUtils.toBeanList(PersonalDynamicBean.class, array));
        }
    }
}
