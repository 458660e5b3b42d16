/*
 * Shows the grid's current pick count in parentheses after a fixed label on the done button; for
 * example, a count of 3 gives the label followed by "(3)".
 */
package com.brabedex.wemedia.util.multipleImageSelector;

class SelectCountTextListener implements SelectCountChangeListener {
    final ImageGridActivity activity;
    SelectCountTextListener(ImageGridActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCountChanged(int count) {
        activity.doneButton.setText("完成(" + count + ")");
    }
}
