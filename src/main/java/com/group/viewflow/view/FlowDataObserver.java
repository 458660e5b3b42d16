/*
 * Keeps the flow's selection in step with adapter changes: on each change it looks for the adapter
 * item equal to the view at currentChildIndex, records that index as selectionIndex, then asks the
 * flow to refresh.
 */
package com.group.viewflow.view;

import android.database.DataSetObserver;
import android.view.View;

class FlowDataObserver extends DataSetObserver
{
	final HomeViewFlow flow;
	
	FlowDataObserver(final HomeViewFlow h)
	{
		super();
		flow = h;
	}
	
    public void onChanged()
    {
        View child = flow.getChildAt(flow.currentChildIndex);
        // With no child there, or no matching item, the previous selectionIndex stays.
        if (child != null)
        {
            for (int index = 0; index < flow.adapter.getCount(); index++)
            {
                if (child.equals(flow.adapter.getItem(index)))
                {
                    flow.selectionIndex = index;
                    break;
                }
            }
        }
        flow.refreshViews();
    }

    public void onInvalidated()
    {
    }
}
