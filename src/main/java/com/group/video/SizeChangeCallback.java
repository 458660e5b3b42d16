package com.group.video;

/**
 * Told by VideoView when the player reports the video's size.
 */
public interface SizeChangeCallback {
	public void onSizeChanged();
}
