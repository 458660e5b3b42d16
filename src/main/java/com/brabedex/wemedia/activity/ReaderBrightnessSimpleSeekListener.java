/*
 * Applies the same brightness conversion as the reader's main slider listener, but without
 * mirroring progress onto another bar. In any brightness mode other than 1, slider moves are
 * ignored.
 */
package com.brabedex.wemedia.activity;

import android.widget.SeekBar;

import com.brabedex.common.util.BrightnessUtil;

class ReaderBrightnessSimpleSeekListener
    implements android.widget.SeekBar.OnSeekBarChangeListener
{
    final ReaderActivity readerActivity;

    ReaderBrightnessSimpleSeekListener(ReaderActivity readeractivity)
    {
        readerActivity = readeractivity;
    }

    @Override
    public void onProgressChanged(SeekBar seekbar, int i, boolean flag)
    {
        if(readerActivity.brightnessMode == 1)
        {
            // Truncation happens after scaling by 255, so a factor of 0.2 yields 51.
            readerActivity.brightness = (int)(255F * readerActivity.progressToBrightness(i));
            BrightnessUtil.setBrightness(readerActivity.getActivity(), readerActivity.brightness);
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
