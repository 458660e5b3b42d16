package com.group.video;

import android.media.MediaPlayer;

class PlayerSeekCompleteListener implements MediaPlayer.OnSeekCompleteListener {

    final VideoPlayerController controller;

    PlayerSeekCompleteListener(final VideoPlayerController controller) {
        this.controller = controller;
    }

    @Override
    public void onSeekComplete(MediaPlayer mediaplayer) {
        // Resumes only when the player lands exactly on the requested position. A seek may settle
        // on a nearby frame, in which case playback stays paused.
        if (mediaplayer.getCurrentPosition() == controller.seekPosition) {
            controller.videoView.start();
        }
    }
}
