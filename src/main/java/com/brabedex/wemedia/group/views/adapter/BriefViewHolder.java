/*
 * Holds a brief row's three text views so HomeTopicAdapter can rebind them.
 */
package com.brabedex.wemedia.group.views.adapter;

import android.widget.TextView;

public class BriefViewHolder {

	TextView groupName;
	TextView briefTitle;
	TextView topicTitle;
}
