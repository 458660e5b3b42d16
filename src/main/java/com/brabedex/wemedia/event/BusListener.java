/*
 * Callback that EventBus invokes with each object posted to it.
 */
package com.brabedex.wemedia.event;

public interface BusListener {

	public void onEvent(Object event);
	
}
