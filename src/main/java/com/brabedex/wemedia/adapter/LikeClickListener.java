/*
 * Handles a tap on a comment's like icon for the position it was bound to, and only acts when the
 * adapter has an action listener. A comment that is already liked only triggers onReset. Otherwise
 * its id is reported through onPageSelected, the comment is marked liked and its like count rises
 * by one. The list is then refreshed and the id is added to the account's favorite ids, which
 * later adapters read when they are constructed.
 */
package com.brabedex.wemedia.adapter;

import android.view.View;

import com.brabedex.wemedia.loader.AccountHolder;

class LikeClickListener implements View.OnClickListener {
	final CommentsAdapter adapter;
	/**
	 * Data index captured at bind time and looked up in the adapter's current array when the icon
	 * is clicked.
	 */
	private final int position;

	LikeClickListener(CommentsAdapter adapter,int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (adapter.actionListener != null) {
			if (adapter.comments[position].getIsLiked()) {
				adapter.actionListener.onReset();
			} else {
				adapter.actionListener
						.onPageSelected(adapter.comments[position]
								.getId());
				adapter.comments[position].setIsLiked(true);
				adapter.comments[position].setLikeTimes(adapter.comments[position].getLikeTimes()+1);
				adapter.notifyDataSetChanged();
				AccountHolder.addFavoriteId(adapter.comments[position].getId());
			}
		}
	}
}
