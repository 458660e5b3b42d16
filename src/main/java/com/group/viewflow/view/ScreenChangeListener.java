/*
 * Argument-free screen-change callback; FlowScreenNotifier implements it to report the selected
 * position.
 */
package com.group.viewflow.view;

public abstract interface ScreenChangeListener
{
		  public abstract void onScreenChanged();
}
