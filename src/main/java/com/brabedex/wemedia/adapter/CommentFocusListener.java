/*
 * Copies focus changes on a card's comment area onto the focusable state of the holder's input
 * image. The holder is the one getView bound most recently, not necessarily this card's.
 */
package com.brabedex.wemedia.adapter;

import android.view.View;

import com.brabedex.common.util.Logger;

	class CommentFocusListener implements View.OnFocusChangeListener {

        final TucaoListAdapter adapter;

        CommentFocusListener(TucaoListAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            Logger.logDebug("holder.channelComment", "hasFocus" + hasFocus);
            adapter.holder.inputView.setFocusable(hasFocus);
        }

    }
