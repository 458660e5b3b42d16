package com.gauss.audio;

/**
 * Told when an AudioPlayer starts to sound and when it stops (at the end, or by stop()). Both
 * calls come on the player's own thread.
 */
public interface ProgressListener {

	void onStart();

	void onStop();
}
