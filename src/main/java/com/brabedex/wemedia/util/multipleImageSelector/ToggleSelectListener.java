/*
 * Toggles whether the preview page now shown is checked. It does this by adding or removing
 * currentPosition in ImageSelectorData.checkedPositions and switching the check icon and label
 * colour to match. The check is tracked by page index, so it follows whatever page sits at that
 * index.
 */
package com.brabedex.wemedia.util.multipleImageSelector;

import android.graphics.Color;
import android.view.View;
import com.brabedex.wemedia.R;

class ToggleSelectListener implements View.OnClickListener {
    final PhotoActivity activity;
    ToggleSelectListener(PhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (ImageSelectorData.checkedPositions.contains(activity.currentPosition)) {
            activity.selectIcon.setImageResource(R.drawable.image_preview_check_off);
            activity.selectText.setTextColor(Color.parseColor("#a8a8a8"));
            ImageSelectorData.checkedPositions.remove(activity.currentPosition);
        } else {
            activity.selectIcon.setImageResource(R.drawable.select_preview_check_on);
            activity.selectText.setTextColor(Color.parseColor("#ffffff"));
            ImageSelectorData.checkedPositions.add(activity.currentPosition);
        }
    }
}
