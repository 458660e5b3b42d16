/*
 * Shows a toast about the six-image maximum when it receives message 0, the message
 * ImageItemClickListener sends when a pick is refused; other messages are ignored.
 */
package com.brabedex.wemedia.util.multipleImageSelector;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class MaxSelectHandler extends Handler {
    final ImageGridActivity activity;
    MaxSelectHandler(ImageGridActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                Toast.makeText(activity, "最多选择6张图片", 400).show();
                break;
        }
    }
}
