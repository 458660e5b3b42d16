/*
 * Applies system-slider progress as window brightness, but only while the panel is in manual mode.
 */
package com.brabedex.common.sharing;

import android.app.Activity;
import android.widget.SeekBar;

import com.brabedex.common.util.BrightnessUtil;

class SystemSeekListener implements SeekBar.OnSeekBarChangeListener{
	
	final SharePanel panel;
	
	SystemSeekListener(SharePanel shareDialog) {
		panel = shareDialog;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// In mode 1 this slider is hidden and disabled. This branch runs when
		// BrightnessSeekListener copies its progress here, which sets the same brightness a second
		// time.
		if (panel.brightnessMode == 1) {
			panel.brightness = (int)(255*panel.progressToBrightnessValue(progress));
			BrightnessUtil.setBrightness((Activity) panel.context, panel.brightness);
		}
		
	}// onProgressChanged

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {		
	}
	
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {		
	}
}// SystemSeekListener
