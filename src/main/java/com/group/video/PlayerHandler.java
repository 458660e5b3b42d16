/*
 * Runs on the Looper of the thread that creates it and turns integer codes, posted by the
 * controller and its listeners, into UI changes and playback steps. Code 10 is a progress loop
 * that reposts itself each second. Codes 3 and 4 show and hide the spinner, 11 and 12 shift the
 * seek offset, and 16 and 17 show and hide the overlay. Codes with no case are ignored.
 */
package com.group.video;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class PlayerHandler extends Handler {

    final VideoPlayerController controller;

    PlayerHandler(final VideoPlayerController controller)
    {
        super();
        this.controller = controller;
    }

    @Override
    public void handleMessage(Message message)
    {
         switch (message.what) 
        {
           case 1:
            controller.onTickAlt();
            return;
           case 2:
            controller.onTick();
            return;
           case 3:
            controller.progressBar.setVisibility(View.VISIBLE);
            return;
           case 4:
            controller.progressBar.setVisibility(View.GONE);
            return;
            
           case 6:
            controller.playNextUrl();
            return;
            
           case 10:
            // A null videoView also skips the repost below, which ends the loop.
            if(controller.videoView != null){
               int i = controller.videoView.getCurrentPosition();
               // If the position has not moved in a second while the player reports it is playing,
               // the player is taken as buffering and the spinner is shown; otherwise the spinner
               // is hidden.
               if(controller.lastPosition == i && controller.videoView.isPlaying()) 
               	controller.handler.sendEmptyMessage(3);
               else
               	controller.handler.sendEmptyMessage(4);
               int j = controller.videoView.getDuration();
               // Only a nonzero duration updates the seek bar range and total label; 95000 ms
               // shows /01:35.
               if(j != 0)
               {
               	controller.seekBar.setMax(j);
               	controller.durationText.setText((new StringBuilder("/")).append(PlayerUtils.formatTime(j / 1000)).toString());
               }
               // Stored after the comparison, so the next tick compares against this reading.
               controller.lastPosition = i;
               controller.seekBar.setProgress(controller.lastPosition);
               controller.currentTimeText.setText(PlayerUtils.formatTime(controller.lastPosition / 1000));
               controller.handler.sendEmptyMessageDelayed(10, 1000L);
            }
            return;
           case 11:
            controller.seekRelative(-1);
            return;
           case 12:
            controller.seekRelative(1);
            return;
           case 14:
            // Schedules code 15 one second later; this switch has no case for 15, so it ends in
            // default.
            controller.handler.sendEmptyMessageDelayed(15, 1000L);
            return;
           case 16:
            controller.overlayView.setVisibility(View.VISIBLE);
            return;
           case 17:
            controller.overlayView.setVisibility(View.GONE);
            return;
                default:
                return;
        }
    }
}
