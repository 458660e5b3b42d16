/*
 * Applies the flow's saved selectionIndex once, after the first global layout; it unregisters
 * itself first so later layout passes do not reset the selection.
 */
package com.group.viewflow.view;

import android.view.ViewTreeObserver;

class FlowLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
{
	final HomeViewFlow flow;

	FlowLayoutListener(HomeViewFlow homeViewFlow)
	{
		flow = homeViewFlow;
	}
	
    public void onGlobalLayout()
    {
        flow.getViewTreeObserver().removeGlobalOnLayoutListener(flow.layoutListener);
        flow.setSelection(flow.selectionIndex);
    }
}
