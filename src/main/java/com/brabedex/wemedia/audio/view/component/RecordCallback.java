/*
 * Receives the number of seconds recorded when the user confirms.
 */
package com.brabedex.wemedia.audio.view.component;

public interface RecordCallback {
	public void onRecordFinished(int seconds);
}
