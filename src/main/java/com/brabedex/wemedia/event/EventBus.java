/*
 * Process-wide publish/subscribe hub with one shared instance: listeners register, and post hands
 * an object synchronously to each in registration order. It loops over a copy of the list, so a
 * listener may unregister during delivery.
 */
package com.brabedex.wemedia.event;

import java.util.ArrayList;
import java.util.List;

public class EventBus {

	List listeners = new ArrayList();

	private EventBus() {

	}

	private static EventBus instance = new EventBus();

	public static EventBus getInstance() {
		return instance;
	}

	public void register(BusListener listener) {
		listeners.add(listener);
	}

	public void post(Object o) {
		for (BusListener l : new ArrayList<BusListener>((List<BusListener>) listeners)) {
			l.onEvent(o);
		}
	}

	public void unregister(BusListener listener) {
		listeners.remove(listener);
	}
	
}
