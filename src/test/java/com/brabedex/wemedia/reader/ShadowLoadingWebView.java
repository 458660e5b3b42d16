/*
 * Makes Robolectric's WebView behave as the reader expects a device's to: every page or URL it
 * loads runs the clients' progress and finish callbacks, getScale answers the display density, and
 * javascript: URLs are collected in scripts instead of loaded, so tests can check what the app
 * ran.
 */
package com.brabedex.wemedia.reader;

import android.webkit.WebView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The device's WebView as far as the reader needs it: a loaded page or URL reports its progress
 * and its finish to the clients (on the main thread, as the device does); a "javascript:" URL runs
 * in the page (here: it is kept in scripts) and loads no page; the page's scale is the density. Robolectric's WebView reports nothing,
 * so the reader's loading strip would never go.
 */
@Implements(WebView.class)
public class ShadowLoadingWebView extends ShadowWebView {

	/** The scripts the app ran in the page, in order. */
	public final List<String> scripts = new ArrayList<String>();

	{
		// Placed in an instance initializer so that every shadowed WebView reports its loads as
		// successful from the moment it is created.
		performSuccessfulPageLoadClientCallbacks();
	}

	/** The page's scale: the display's density at zoom 1, as the device's WebView answers. */
	@Implementation
	protected float getScale() {
		return RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().density;
	}

	@Implementation
	@Override
	protected void loadUrl(String url, Map<String, String> headers) {
		// Returning here skips the load, so a script URL never triggers the page callbacks.
		if (url.startsWith("javascript:")) {
			scripts.add(url);
			return;
		}
		super.loadUrl(url, headers);
	}
}
