/*
 * Notified with the new number of picked images each time ImageItemClickListener changes the
 * grid's selection.
 */
package com.brabedex.wemedia.util.multipleImageSelector;

public interface SelectCountChangeListener {
    void onCountChanged(int count);
}
