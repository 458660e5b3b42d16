/*
 * Callbacks for an operation's start, text messages, stop and cancellation.
 */
package com.brabedex.wemedia.listener;

public interface ViewListener {

	public void onStart();
	
	public void onMessage(String message);
	
	public void onStop();
	
	public void onCancel();
	
}
