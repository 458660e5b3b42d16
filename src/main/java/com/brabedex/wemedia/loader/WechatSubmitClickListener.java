/*
 * Opens SubmitWechatAccountActivity from the loader's context when the header tab's theme view is
 * clicked. FLAG_ACTIVITY_NEW_TASK lets the activity start even when that context is not an
 * Activity.
 */
package com.brabedex.wemedia.loader;

import android.content.Intent;
import android.view.View;

import com.brabedex.wemedia.activity.SubmitWechatAccountActivity;

class WechatSubmitClickListener implements View.OnClickListener {
    final MediaDataLoader loader;

    WechatSubmitClickListener(MediaDataLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onClick(View arg0) {
        Intent intent = new Intent();
        intent.setClass(loader.context, SubmitWechatAccountActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        loader.context.startActivity(intent);

    }
}
