/*
 * Dismisses the owning SharePopupWindow on click; that popup's constructor attaches it to the
 * cancel button.
 */
package com.brabedex.wemedia.view;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final SharePopupWindow owner;

    DismissClickListener(SharePopupWindow sharePopupWindow) {
	owner = sharePopupWindow;
    }

    @Override
    public void onClick(View v) {
	owner.dismiss();
    }
}
