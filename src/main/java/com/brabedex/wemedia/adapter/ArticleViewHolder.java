/*
 * Holds the views of one article row, which HomeTopListAdapter looks up once at inflation, keeps
 * as the view's tag and rebinds when the view is reused.
 */
package com.brabedex.wemedia.adapter;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ArticleViewHolder extends BaseViewHolder {
	TextView labelView;
	TextView titleView;
	TextView infoView;
	ImageView imageView;
	ImageView iconView;
	ProgressBar progressBar;
	RelativeLayout infoLayout;

	public ArticleViewHolder(HomeTopListAdapter adapter) {
		super(adapter);
	}

}
