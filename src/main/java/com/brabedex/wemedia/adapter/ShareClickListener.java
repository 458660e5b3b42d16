/*
 * Shares the text of the tapped article through a TextSharePopup held by the adapter, setting the
 * popup's content before showing it centred over the tapped view's window.
 */
package com.brabedex.wemedia.adapter;

import android.view.Gravity;
import android.view.View;

import com.brabedex.common.sharing.TextSharePopup;
import com.brabedex.common.util.Logger;

	class ShareClickListener implements View.OnClickListener {

        final TucaoListAdapter adapter;

        private final int position;

        ShareClickListener(TucaoListAdapter adapter, int position) {
            this.adapter = adapter;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            Logger.logDebug("TTTuTsauAdapter", "position---" + position);
            // The popup is created lazily on the first share and kept in the adapter, so later
            // taps reuse the same instance.
            if (adapter.sharePopup == null) {
                adapter.sharePopup = new TextSharePopup(adapter.context);
            }
            adapter.sharePopup.shareContent = adapter.articles[position].getContent();
            adapter.sharePopup.popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);

        }
    }
