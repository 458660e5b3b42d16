/*
 * Each @JavascriptInterface method packs its arguments into one Message and sends it to a
 * SelectionCallHandler, which unpacks it on the main thread. Strings travel as a String array in
 * obj, ints in arg1 and arg2, and the float boxed in obj. The what constants are shared with the
 * handler, so adding a page call needs a constant here, a method that sends it, and a matching
 * case in the handler.
 */
package com.brabedex.common.selection;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.webkit.JavascriptInterface;

/**
 * The bridge the page's selection script calls (as window.TextSelection). The page calls come in
 * on the WebView's bridge thread; each is passed on to the listener on the UI thread, in order.
 */
public class TextSelectionJavascriptInterface {

	/**
	 * Message codes. Each must be unique and match one case in SelectionCallHandler, or the call
	 * is silently dropped.
	 */
	static final int JS_ERROR = 0;
	static final int START_SELECTION_MODE = 1;
	static final int END_SELECTION_MODE = 2;
	static final int SELECTION_CHANGED = 3;
	static final int START_AND_END_NODE_VALUE = 4;
	static final int DISPLAY_ARGUMENTS = 5;
	static final int CONTENT_WIDTH = 6;
	static final int SHARE_ARTICLE = 7;
	static final int SHARE_CONTENT = 8;
	static final int VIEW_MORE = 9;
	static final int LOAD_MORE_MARK = 10;

	private static final String INTERFACE_NAME = "TextSelection";

	/**
	 * Every message goes to this handler's main-looper queue, so calls reach the listener in the
	 * order the page made them.
	 */
	private final Handler handler;

	public TextSelectionJavascriptInterface(Context context,
			TextSelectionJavascriptInterfaceListener listener) {
		this.handler = new SelectionCallHandler(listener);
	}

	public String getInterfaceName() {
		return INTERFACE_NAME;
	}

	private void send(int what, int arg1, int arg2, Object obj) {
		// Message.obtain takes a pooled message and sendToTarget queues it, so the page call
		// returns at once without waiting for the listener.
		Message.obtain(handler, what, arg1, arg2, obj).sendToTarget();
	}

	@JavascriptInterface
	public void jsError(String error) {
		send(JS_ERROR, 0, 0, error);
	}

	@JavascriptInterface
	public void startSelectionMode() {
		send(START_SELECTION_MODE, 0, 0, null);
	}

	@JavascriptInterface
	public void endSelectionMode() {
		send(END_SELECTION_MODE, 0, 0, null);
	}

	@JavascriptInterface
	public void selectionChanged(String range, String text, String handleBounds, String menuBounds) {
		// The array order fixes the indices that SelectionCallHandler reads.
		send(SELECTION_CHANGED, 0, 0, new String[] { range, text, handleBounds, menuBounds });
	}

	@JavascriptInterface
	public void setStartAndEndNodeValue(String startNodeValue, String endNodeValue, int left, int top) {
		// left and top travel in arg1 and arg2 rather than in the array.
		send(START_AND_END_NODE_VALUE, left, top, new String[] { startNodeValue, endNodeValue });
	}

	@JavascriptInterface
	public void setDisplayArguments(int width, int height) {
		send(DISPLAY_ARGUMENTS, width, height, null);
	}

	@JavascriptInterface
	public void setContentWidth(float contentWidth) {
		// Boxed because a Message has no float field; the handler unboxes it with a Float cast.
		send(CONTENT_WIDTH, 0, 0, Float.valueOf(contentWidth));
	}

	@JavascriptInterface
	public void setShareArticle(String title, String url) {
		send(SHARE_ARTICLE, 0, 0, new String[] { title, url });
	}

	@JavascriptInterface
	public void setShareContent(String title, String url) {
		send(SHARE_CONTENT, 0, 0, new String[] { title, url });
	}

	@JavascriptInterface
	public void viewMore() {
		send(VIEW_MORE, 0, 0, null);
	}

	@JavascriptInterface
	public void loadMoreMarkFromServer() {
		send(LOAD_MORE_MARK, 0, 0, null);
	}
}
