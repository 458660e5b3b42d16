/*
 * Flips between portrait and landscape when the orientation button is clicked. It reads the
 * Activity's current configuration, requests the opposite orientation, resizes the VideoView, its
 * surface buffer and the controller's container to match, and then swaps the button icon. The
 * controller's context must be an Activity, or the cast fails. An orientation that is neither
 * landscape nor portrait matches no branch, so nothing changes.
 */
package com.group.video;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.View;
import android.widget.RelativeLayout;

import com.brabedex.common.util.Logger;
import com.brabedex.wemedia.MainTabActivity;
import com.brabedex.wemedia.R;

class OrientationButtonListener implements View.OnClickListener {

    final VideoPlayerController controller;

    OrientationButtonListener(final VideoPlayerController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View view) {
        // The configuration read here is the one still in effect before the request, so each
        // branch targets the opposite of what is showing now.
        if (((Activity) controller.context).getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ((Activity) controller.context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            // Portrait height is five ninths of the screen width; a width of 1080 gives 1080*5/9 =
            // 600 pixels.
            controller.videoView.setVideoScale(MainTabActivity.screenWidth, MainTabActivity.screenWidth * 5 / 9);

            controller.videoView.getHolder().setFixedSize(MainTabActivity.screenWidth, MainTabActivity.screenWidth * 5 / 9);
            // -2 is WRAP_CONTENT, so the container shrinks back around the resized video.
            RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(-2, -2);
            controller.container.setLayoutParams(localLayoutParams);
            controller.videoView.invalidate();
            view.setBackgroundResource(R.drawable.play_fullscreen_btn);
        } else if (((Activity) controller.context).getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            ((Activity) controller.context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            controller.videoView.setVideoScale(1080, 720);
            Logger.printLog(controller.videoView.getHeight() + "===vv.getWidth()==="
                    + controller.videoView.getWidth());

            // Passes screenSize's height as the width and its width as the height, which turns the
            // display size recorded at construction sideways; this replaces the 1080x720 scale set
            // two calls earlier.
            controller.videoView.setVideoScale(controller.screenSize.height, controller.screenSize.width);
            controller.videoView.getHolder().setFixedSize(controller.screenSize.height, controller.screenSize.width);
            controller.videoView.getHolder().setSizeFromLayout();
            // -1 is MATCH_PARENT, so the container fills its parent in landscape.
            RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(-1, -1);
            controller.container.setLayoutParams(localLayoutParams);
            controller.videoView.invalidate();//重新显示
            view.setBackgroundResource(R.drawable.cancel_fullscreen_btn);
        }
    }
}
