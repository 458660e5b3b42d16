/*
 * Opens TopicPhotosActivity for a tapped thumbnail. The full list of image URLs goes in the "data"
 * extra and the tapped tile's index in "page_index", so tapping the third tile opens page 2. The
 * new-task flag lets it start from any view context.
 */
package com.brabedex.wemedia.ugc.views.adapter;

import android.content.Intent;
import android.view.View;

import com.brabedex.wemedia.ugc.views.TopicPhotosActivity;

import java.util.ArrayList;

class ImagePreviewClickListener implements View.OnClickListener {

	final HomeTopAdapter adapter;

	private final ArrayList imageUrls;

    private final int position;

    ImagePreviewClickListener(HomeTopAdapter adapter, ArrayList imageUrls,
                              int position) {
		this.adapter = adapter;
		this.imageUrls = imageUrls;
        this.position = position;
	}

	public void onClick(View v) {
		Intent intent = new Intent(v.getContext(), TopicPhotosActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("data", imageUrls);
		intent.putExtra("page_index", position);
		v.getContext().startActivity(intent);
	}

}
