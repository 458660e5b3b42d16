/*
 * Receives the page's selection calls, each matching the bridge method of the same name with a
 * tsji prefix. Calls come one at a time on the main thread, in the order the page made them.
 */
package com.brabedex.common.selection;

/**
 * Receives the page's text-selection calls, on the UI thread, from TextSelectionJavascriptInterface.
 */
public interface TextSelectionJavascriptInterfaceListener {

	void tsjiJSError(String error);

	void tsjiStartSelectionMode();

	void tsjiEndSelectionMode();

	/**
	 * The bounds are JSON objects with left, top, right and bottom in page pixels.
	 */
	void tsjiSelectionChanged(String range, String text, String handleBounds, String menuBounds);

	/**
	 * left and top are passed on unchanged from the page's int arguments.
	 */
	void tsjiSetStartAndEndNodeValue(String startNodeValue, String endNodeValue, int left, int top);

	/**
	 * width and height are passed on unchanged from the page's int arguments.
	 */
	void tsjiSetDisplayArguments(int width, int height);

	void tsjiSetContentWidth(float contentWidth);

	void tsjiSetShareArticle(String title, String url);

	void tsjiSetShareContent(String title, String url);

	void tsjiViewMore();

	void tsjiLoadMoreMarkFromServer();
}
