/*
 * View holder for one ShakePhotoAdapter row, created in its getView with a reference back to the
 * adapter and stored as the row's tag.
 */
package com.brabedex.wemedia.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ShakePhotoHolder {

	final ShakePhotoAdapter adapter;
	TextView scoreText;
	ImageView photoView;
	ImageView rankBadge;
	View ribbon;
	LinearLayout container;

	public ShakePhotoHolder(ShakePhotoAdapter adapter) {
		this.adapter = adapter;
	}

}
