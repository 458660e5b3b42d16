/*
 * Caches the avatar, text, follow icon, divider and spacer views of one person row, so a reused
 * row needs no new lookups.
 */
package com.brabedex.wemedia.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class PeopleViewHolder {
	ImageView avatar;
	TextView indexText;
	TextView authorName;
	TextView accountText;
	TextView paperNumberText;
	TextView descriptionText;
	ImageView followIcon;
	View firstDivider;
	View bottomDivider;
	View firstSpacer;
}
