/*
 * Receives the completion event that VideoView forwards after it has released its player; the body
 * takes no action.
 */
package com.group.video;

import android.media.MediaPlayer;

class PlayerCompletionListener implements MediaPlayer.OnCompletionListener {

    final VideoPlayerController controller;

    PlayerCompletionListener(final VideoPlayerController controller) {
        this.controller = controller;
    }

    @Override
    public void onCompletion(MediaPlayer mediaplayer) {

    }
}
