/*
 * Adds scroll-state reporting and a setter receiving the HomeViewFlow to item-click handling.
 */
package com.group.viewflow.view;

public abstract interface ViewFlowListener extends ItemClickListener {
	public abstract void onViewFlowScroll(int firstVisibleItem, int VisibleItemCount,
			int totalItemCount, int scrollState) ;

	public abstract void setViewFlow(HomeViewFlow flow) ;
}
