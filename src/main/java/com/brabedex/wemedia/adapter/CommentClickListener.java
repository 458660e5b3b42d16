/*
 * Handles a tap on a card's comment area: it opens the shared comment input and stores the tapped
 * article's id, as a string, in the adapter's static lastCommentId.
 */
package com.brabedex.wemedia.adapter;

import android.view.View;

import com.brabedex.common.util.Logger;

	class CommentClickListener implements View.OnClickListener {

        final TucaoListAdapter adapter;

        private final int position;

        CommentClickListener(TucaoListAdapter adapter, int position) {
            this.adapter = adapter;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            Logger.logDebug("channelComment", "position---" + position);
            adapter.showCommentInput();
            // The bounds check only guards the id update; the input panel has already been shown
            // by then.
            if(adapter.articles.length>position){
                adapter.lastCommentId = adapter.articles[position].getId() + "";
            }


        }
    }
