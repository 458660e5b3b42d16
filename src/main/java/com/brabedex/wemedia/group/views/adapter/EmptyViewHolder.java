/*
 * Empty marker stored as the tag of placeholder rows in HomeTopicAdapter.
 */
package com.brabedex.wemedia.group.views.adapter;

public class EmptyViewHolder {
}
