/*
 * Handles a tap on a card's bomb control. If the article at the captured position is not yet
 * bombed, it marks it bombed, adds one to its like count and refreshes the list; otherwise it
 * shows a short toast (duration 0 is the short length).
 */
package com.brabedex.wemedia.adapter;

import android.view.View;
import android.widget.Toast;

import com.brabedex.common.util.Logger;

	class BombClickListener implements View.OnClickListener {

        final TucaoListAdapter adapter;

        private final int position;

        BombClickListener(TucaoListAdapter adapter, int position) {
            this.adapter = adapter;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            Logger.logDebug("channelComment", "position---" + position);
            if (!adapter.articles[position].isIsbomb()) {
                adapter.articles[position].setIsbomb(true);
                adapter.articles[position]
                        .setLikeTimes(adapter.articles[position].getLikeTimes() + 1);
                // Refreshing rebinds every card, so getView switches the bomb icon and shows the
                // new count.
                adapter.notifyDataSetChanged();
            } else {
                Toast.makeText(adapter.context, "已炸过", 0).show();
            }
        }

    }
