package com.group.video;

import android.widget.SeekBar;

class SeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {

    final VideoPlayerController controller;

    SeekBarChangeListener(final VideoPlayerController controller) {
        this.controller = controller;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean flag) {
        // Only user changes act, since the tick's setProgress calls pass false. Each change
        // pauses, records the target, seeks and shows the spinner.
        if (!flag || controller.videoView == null)
            return;
        controller.videoView.pause();
        controller.seekPosition = i;
        controller.videoView.seekTo(i);
        controller.handler.sendEmptyMessage(3);

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
