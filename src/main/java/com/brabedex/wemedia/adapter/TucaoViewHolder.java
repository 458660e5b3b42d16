/*
 * Caches the views of one card, stored as the card's tag, so TucaoListAdapter looks them up once
 * per inflated view rather than on every bind.
 */
package com.brabedex.wemedia.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class TucaoViewHolder {
	LinearLayout shareLayout;
	LinearLayout commentLayout;
	LinearLayout bombLayout;
	LinearLayout detailLayout;
	TextView fromView;
	TextView titleView;
	TextView likeView;
	TextView shareView;
	TextView commentView;
	ImageView avatarView;
	ImageView bombIcon;
	ImageView inputView;


}
