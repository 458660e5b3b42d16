/*
 * Delivers, on the main thread, the messages TextSelectionJavascriptInterface posts from the
 * bridge thread: one for each page call, in the order they were sent. Each what code selects one
 * listener method. Its arguments come from msg.obj, as a String array or a single value, and from
 * arg1 and arg2 for ints.
 */
package com.brabedex.common.selection;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Runs on the main looper and calls the listener method that matches each message.
 */
class SelectionCallHandler extends Handler {
	private final TextSelectionJavascriptInterfaceListener listener;

	SelectionCallHandler(TextSelectionJavascriptInterfaceListener listener) {
		// Bound to the main looper, so handleMessage runs on the UI thread whichever thread builds
		// this handler.
		super(Looper.getMainLooper());
		this.listener = listener;
	}

	@Override
	public void handleMessage(Message msg) {
		// Only the messages that carry arrays read args; the others take their values straight
		// from obj or from arg1 and arg2.
		String[] args = (msg.obj instanceof String[]) ? (String[]) msg.obj : null;
		// A what code with no case here is dropped.
		switch (msg.what) {
		case TextSelectionJavascriptInterface.JS_ERROR:
			listener.tsjiJSError((String) msg.obj);
			break;
		case TextSelectionJavascriptInterface.START_SELECTION_MODE:
			listener.tsjiStartSelectionMode();
			break;
		case TextSelectionJavascriptInterface.END_SELECTION_MODE:
			listener.tsjiEndSelectionMode();
			break;
		case TextSelectionJavascriptInterface.SELECTION_CHANGED:
			// Indices follow the order in which selectionChanged packed the array: range, text,
			// handle bounds, menu bounds.
			listener.tsjiSelectionChanged(args[0], args[1], args[2], args[3]);
			break;
		case TextSelectionJavascriptInterface.START_AND_END_NODE_VALUE:
			// arg1 and arg2 hold left and top, as packed by setStartAndEndNodeValue.
			listener.tsjiSetStartAndEndNodeValue(args[0], args[1], msg.arg1, msg.arg2);
			break;
		case TextSelectionJavascriptInterface.DISPLAY_ARGUMENTS:
			listener.tsjiSetDisplayArguments(msg.arg1, msg.arg2);
			break;
		case TextSelectionJavascriptInterface.CONTENT_WIDTH:
			// Set by setContentWidth as a boxed Float, since a Message carries only int args.
			listener.tsjiSetContentWidth(((Float) msg.obj).floatValue());
			break;
		case TextSelectionJavascriptInterface.SHARE_ARTICLE:
			listener.tsjiSetShareArticle(args[0], args[1]);
			break;
		case TextSelectionJavascriptInterface.SHARE_CONTENT:
			listener.tsjiSetShareContent(args[0], args[1]);
			break;
		case TextSelectionJavascriptInterface.VIEW_MORE:
			listener.tsjiViewMore();
			break;
		case TextSelectionJavascriptInterface.LOAD_MORE_MARK:
			listener.tsjiLoadMoreMarkFromServer();
			break;
		}
	}
}
