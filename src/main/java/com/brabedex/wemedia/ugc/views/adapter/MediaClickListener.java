/*
 * Forwards a tap on an empty media slot to the activity's pick dialog, passing the slot position
 * so the chosen file can fill it.
 */
package com.brabedex.wemedia.ugc.views.adapter;

import android.view.View;

class MediaClickListener implements View.OnClickListener {

	final MediaFileAdapter adapter;

	private final int position;

    MediaClickListener(MediaFileAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public void onClick(View v) {
        adapter.activity.showPickDialog(position);
    }
}
