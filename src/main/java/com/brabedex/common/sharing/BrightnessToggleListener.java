/*
 * Flips the brightness panel between automatic mode 0 and manual mode 1 on each click. Each flip
 * restyles the toggle button, shows only the slider for the new mode and applies the matching
 * brightness.
 */
package com.brabedex.common.sharing;

import android.app.Activity;
import android.view.View;

import com.brabedex.common.util.BrightnessUtil;
import com.brabedex.wemedia.R;

class BrightnessToggleListener implements View.OnClickListener {	
	final SharePanel panel;
	
	BrightnessToggleListener(SharePanel shareDialog) {
		panel = shareDialog;
	}

	@Override
	public void onClick(View v) {
		if (panel.brightnessMode == 0) {
			panel.toggleButton.setBackgroundResource(R.drawable.brightness_manual_bg);
			panel.toggleButton.setTextColor(panel.context.getResources().getColor(
					R.color.tab_font_white));
			panel.brightnessMode = 1;

			panel.manualSeekBar.setVisibility(View.VISIBLE);
			panel.systemSeekBar.setVisibility(View.GONE);
			
			// With followSystem set, entering manual mode only turns off the system's automatic
			// brightness; otherwise the stored panel.brightness is applied to the window.
			if (panel.followSystem) {
				BrightnessUtil.disableAutoBrightness((Activity) panel.context);
			} else {
				BrightnessUtil.setBrightness((Activity) panel.context, panel.brightness);
			}
		} else {
			panel.toggleButton.setBackgroundResource(R.drawable.brightness_auto_bg);
			panel.toggleButton.setTextColor(panel.context.getResources().getColor(
					R.color.tab_font_black));
			panel.brightnessMode = 0;
			
			panel.manualSeekBar.setVisibility(View.GONE);
			panel.systemSeekBar.setVisibility(View.VISIBLE);
			
			// Leaving manual mode turns automatic brightness back on when following the system;
			// otherwise it restores savedBrightness.
			if (panel.followSystem) {
				BrightnessUtil.enableAutoBrightness((Activity) panel.context);
			} else {
				BrightnessUtil.setBrightness((Activity) panel.context, panel.savedBrightness);
			}
		}
	}// onClick
}// BrightnessToggleListener
