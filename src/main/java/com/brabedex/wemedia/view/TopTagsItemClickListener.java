/*
 * Opens the reader for a tapped tag article in TTTopTagsListView: the adapter maps the list
 * position to a data index, the article's id, title and URL go into Intent extras, and the
 * activity starts from the list's context.
 */
package com.brabedex.wemedia.view;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.brabedex.wemedia.activity.ReaderActivity;
import com.brabedex.wemedia.info.TagsArticle;

class TopTagsItemClickListener implements AdapterView.OnItemClickListener {
	
	final TTTopTagsListView listView;
	TopTagsItemClickListener(TTTopTagsListView arg2) {
        super();
        listView = arg2;
    }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long arg3) {
		if (listView.topTagsAdapter != null) {
			int realPositon = listView.topTagsAdapter.getDataPosition(position);
			TagsArticle article = listView.topTagsAdapter.getArticle(realPositon);
			if (article != null) {
				Intent intent = new Intent();
				intent.putExtra("paper_id", article.getPaperId());
				intent.putExtra("paper_title", article.getPaperTitle());
				intent.putExtra("paper_url", article.getPaperUrl());
				// The media_author and media_avatar extras are filled from the paper title and the
				// author, and isTags is always sent as false.
				intent.putExtra("media_author", article.getPaperTitle());
				intent.putExtra("media_avatar", article.getAuthor());
				intent.putExtra("isTags", false);
				intent.setClass(listView.getContext(), ReaderActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				listView.getContext().startActivity(intent);
			}
		}
	}	

}
