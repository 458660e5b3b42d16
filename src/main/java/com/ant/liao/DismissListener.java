/*
 * Callback a GifView2 uses to report that it has finished decoding the GIF it was given.
 */
package com.ant.liao;

/**
 * Told by GifView2 once a GIF given to it has been decoded, so that a loading spinner or popup
 * can go.
 */
public interface DismissListener {

	void onFinish();
}
