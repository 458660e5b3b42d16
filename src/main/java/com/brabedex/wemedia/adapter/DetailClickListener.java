/*
 * Opens TucCaoCommentActivity for the article at the captured position, passing its content, title
 * and source name as extras.
 */
package com.brabedex.wemedia.adapter;

import android.content.Intent;
import android.view.View;

import com.brabedex.wemedia.activity.TucCaoCommentActivity;

	class DetailClickListener implements View.OnClickListener {

        final TucaoListAdapter adapter;

        private final int position;

        DetailClickListener(TucaoListAdapter adapter, int position) {
            this.adapter = adapter;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(adapter.context, TucCaoCommentActivity.class);
            intent.putExtra("content", adapter.articles[position].getContent());
            // The id is put as a String, so the receiving activity must read it with
            // getStringExtra.
            intent.putExtra("id", adapter.articles[position].getId()+"");
            intent.putExtra("title", adapter.articles[position].getTitle());
            intent.putExtra("name", adapter.articles[position].getFrom());
            adapter.context.startActivity(intent);
        }
    }
