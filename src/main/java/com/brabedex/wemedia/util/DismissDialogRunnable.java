/*
 * Posted by ImageViewLoadListener after a successful load to close the shared waiting popup.
 */
package com.brabedex.wemedia.util;

class DismissDialogRunnable implements Runnable {
	final ImageViewLoadListener owner;

	DismissDialogRunnable(ImageViewLoadListener owner) { this.owner=owner;}

	public void run() {
		UiUtils.dismissPopup();	
	}
}
