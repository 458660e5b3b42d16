/*
 * Callback reporting a checked or unchecked state change.
 */
package com.brabedex.wemedia.listener;

public interface ToggleListener {

	public void onToggle(boolean checked);
	
}
