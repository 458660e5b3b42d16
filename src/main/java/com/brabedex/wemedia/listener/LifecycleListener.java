/*
 * Hooks for create, resume and destroy events of whatever owns the listener.
 */
package com.brabedex.wemedia.listener;

public interface LifecycleListener {

	public void onCreate();
	
	public void onResume();
	
	public void onDestroy();
	
}
