package com.group.video;

import android.media.MediaPlayer;

class PlayerSeekCompleteListener implements MediaPlayer.OnSeekCompleteListener {

    final VideoPlayerController controller;

    PlayerSeekCompleteListener(final VideoPlayerController controller) {
        this.controller = controller;
    }

    @Override
    public void onSeekComplete(MediaPlayer mediaplayer) {
        // Resumes wherever the seek settles; the player may land on a nearby frame rather than
        // the exact requested position.
        controller.videoView.start();
    }
}
