package com.group.viewflow.view;

import android.os.Handler;
import android.os.Message;

class AutoScrollHandler extends Handler 
{
	final HomeViewFlow flow;

	AutoScrollHandler(final HomeViewFlow homeViewFlow)
	{
		super();
		flow = homeViewFlow;
	}
	
	// Advances to the next screen and schedules the following step
	public void handleMessage(Message msg)
	{
        // Wraps to the first child after the last. With 3 children, index 2 goes to 0.
        flow.scrollToScreen((flow.currentScreenIndex + 1) % flow.getChildCount());
        // Each step queues the next one, so scrolling repeats every scrollInterval milliseconds.
        sendMessageDelayed(flow.scrollHandler.obtainMessage(0), flow.scrollInterval);
	}
}
