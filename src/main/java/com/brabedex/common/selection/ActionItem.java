/*
 * Holds the title and action id of one QuickAction entry; addActionItem reads both when it builds
 * that entry's button.
 */
package com.brabedex.common.selection;

/**
 * One entry of the QuickAction menu: the text it shows and the id handed back on a click.
 */
public class ActionItem {

	private String title;
	/**
	 * Stays -1 until setActionId is called, and a click reports this value as the action id.
	 */
	private int actionId = -1;

	public ActionItem() {
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public void setActionId(int actionId) {
		this.actionId = actionId;
	}

	public int getActionId() {
		return actionId;
	}
}
