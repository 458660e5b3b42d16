/*
 * Seek bar listener that, only while brightness mode is 1, turns slider progress into a 0–255
 * brightness, passes it to BrightnessUtil and keeps the separate progress bar in step.
 */
package com.brabedex.wemedia.activity;

import android.widget.SeekBar;

import com.brabedex.common.util.BrightnessUtil;

class ReaderBrightnessSeekListener
    implements android.widget.SeekBar.OnSeekBarChangeListener
{
    final ReaderActivity readerActivity;

    ReaderBrightnessSeekListener(ReaderActivity readeractivity)
    {
        readerActivity = readeractivity;
    }

    @Override
    public void onProgressChanged(SeekBar seekbar, int i, boolean flag)
    {
        if(readerActivity.brightnessMode == 1)
        {
            // The factor from progressToBrightness is multiplied by 255 and truncated; a factor of
            // 0.5 gives 127.
            readerActivity.brightness = (int)(255F * readerActivity.progressToBrightness(i));
            BrightnessUtil.setBrightness(readerActivity.getActivity(), readerActivity.brightness);
            if(readerActivity.brightnessProgressBar != null)
                readerActivity.brightnessProgressBar.setProgress(i);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekbar)
    {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekbar)
    {
    }
}
