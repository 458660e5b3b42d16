/*
 * Sends a click on the play icon to togglePlayPause, which switches between playing and paused.
 */
package com.group.video;

import android.view.View;

class PlayButtonListener implements View.OnClickListener {

    final VideoPlayerController controller;

    PlayButtonListener(final VideoPlayerController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View view) {
        controller.togglePlayPause();
    }
}
