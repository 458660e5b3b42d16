/*
 * Once the media is prepared, copies its duration into the total-time label and the seek bar
 * maximum; a zero duration leaves both unchanged. Milliseconds become seconds before formatting,
 * so 61000 shows /01:01.
 */
package com.group.video;

import android.media.MediaPlayer;

class PlayerPreparedListener implements MediaPlayer.OnPreparedListener {

    final VideoPlayerController controller;

    PlayerPreparedListener(final VideoPlayerController controller) {
        this.controller = controller;
    }

    @Override
    public void onPrepared(MediaPlayer mediaplayer) {
        int duration = mediaplayer.getDuration();
        if (duration != 0) {
            controller.durationText.setText((new StringBuilder("/"))
                    .append(PlayerUtils.formatTime(duration / 1000)).toString());
            controller.seekBar.setMax(duration);
        }
    }

}
