/*
 * Reads the view's listener only when the posted task runs, so a listener set after decoding still
 * hears of it.
 */
package com.ant.liao;

/**
 * Posted by GifView2 after decoding, to tell its listener.
 */
class GifReadyNotifier implements Runnable {
	final GifView2 view;

	GifReadyNotifier(GifView2 view) {
		this.view = view;
	}

	@Override
	public void run() {
		if (view.listener != null) {
			view.listener.onFinish();
		}
	}
}
