/*
 * On each screen change, reduces the flow's selected position modulo getCurrentScreen() and
 * reports it to the position listener when one is set.
 */
package com.group.viewflow.view;

class FlowScreenNotifier implements ScreenChangeListener
{
	  final HomeViewFlow flow;

	  FlowScreenNotifier(final HomeViewFlow h)
	  {
		 flow = h;
	  }
	  
	  public void onScreenChanged()
	  {
	    int selected = flow.getSelectedItemPosition() % flow.getCurrentScreen();
	    if (flow.positionListener != null)
	    	flow.positionListener.onPositionSelected(selected);
	  }
}
