/*
 * Title, author and comment count views of a text-only brief row.
 */
package com.brabedex.wemedia.group.views.adapter;

import android.widget.TextView;

public class SimpleViewHolder {

	TextView commentCount;
	TextView author;
	TextView title;
}
