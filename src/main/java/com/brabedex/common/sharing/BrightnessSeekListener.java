/*
 * Turns moves of the manual brightness slider into a window brightness while brightnessMode is 1,
 * and mirrors each position onto the system slider.
 */
package com.brabedex.common.sharing;

import android.app.Activity;
import android.widget.SeekBar;

import com.brabedex.common.util.BrightnessUtil;

class BrightnessSeekListener implements SeekBar.OnSeekBarChangeListener {
	final SharePanel panel;
	
	BrightnessSeekListener(SharePanel shareDialog) {
		panel = shareDialog;
	}
	
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// Other modes ignore the move. Example: progress 40 gives 0.01 × (10 + 40) = 0.5, so
		// brightness becomes (int) 127.5 = 127.
		if (panel.brightnessMode == 1) {
			panel.brightness = (int)(255*panel.progressToBrightnessValue(progress));
			BrightnessUtil.setBrightness((Activity) panel.context, panel.brightness);
			if (panel.systemSeekBar != null) {
				panel.systemSeekBar.setProgress(progress);
			}
		}
	}// onProgressChanged
	
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {		
	}
	
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {		
	}
}// BrightnessSeekListener
