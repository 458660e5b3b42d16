/*
 * Flips the reader's brightnessMode between 0 and 1 and updates the toggle button, the slider and
 * the progress bar to match. Mode 1 shows the slider, which the reader's seek listeners act on,
 * while mode 0 hides it.
 */
package com.brabedex.wemedia.activity;

import android.view.View;

import com.brabedex.common.util.BrightnessUtil;

/**
 * Switches between the manual brightness slider and the default brightness.
 */
class ReaderNightModeToggleListener
    implements android.view.View.OnClickListener
{
    final ReaderActivity readerActivity;

    ReaderNightModeToggleListener(ReaderActivity readeractivity)
    {
        readerActivity = readeractivity;
    }

    @Override
    public void onClick(View view)
    {
        if(readerActivity.brightnessMode == 0)
        {
            readerActivity.brightnessModeButton.setBackgroundResource(0x7f020054);
            readerActivity.brightnessModeButton.setTextColor(readerActivity.getResources().getColor(0x7f06002a));
            readerActivity.brightnessMode = 1;
            readerActivity.brightnessSeekBar.setVisibility(0);
            readerActivity.brightnessProgressBar.setVisibility(8);
            // If the system was on automatic brightness, manual mode turns it off; otherwise the
            // stored brightness value is applied directly.
            if(readerActivity.systemBrightnessAuto)
                BrightnessUtil.disableAutoBrightness(readerActivity.getActivity());
            else
                BrightnessUtil.setBrightness(readerActivity.getActivity(), readerActivity.brightness);
        } else
        {
            readerActivity.brightnessModeButton.setBackgroundResource(0x7f020053);
            readerActivity.brightnessModeButton.setTextColor(readerActivity.getResources().getColor(0x7f060029));
            readerActivity.brightnessMode = 0;
            readerActivity.brightnessSeekBar.setVisibility(8);
            readerActivity.brightnessProgressBar.setVisibility(0);
            // Leaving manual mode restores the system's own setting, either automatic brightness
            // or originalBrightness, so slider changes do not outlast the mode.
            if(readerActivity.systemBrightnessAuto)
                BrightnessUtil.enableAutoBrightness(readerActivity.getActivity());
            else
                BrightnessUtil.setBrightness(readerActivity.getActivity(), readerActivity.originalBrightness);
        }
    }
}
