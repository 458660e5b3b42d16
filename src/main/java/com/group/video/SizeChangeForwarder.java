/*
 * Turns VideoView's size-change callback into handler code 4, which hides the loading spinner once
 * a video size is known.
 */
package com.group.video;

class SizeChangeForwarder implements SizeChangeCallback {

    final VideoPlayerController controller;

    SizeChangeForwarder(final VideoPlayerController controller) {
        this.controller = controller;
    }

    @Override
    public void onSizeChanged() {
        controller.handler.sendEmptyMessage(4);
    }
}
