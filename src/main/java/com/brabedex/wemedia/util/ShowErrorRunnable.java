/*
 * Posted on a failed load: closes the waiting popup, then shows the broken-image toast in the
 * view's context.
 */
package com.brabedex.wemedia.util;

class ShowErrorRunnable implements Runnable {
	final ImageViewLoadListener owner;

	ShowErrorRunnable(ImageViewLoadListener owner) { this.owner=owner;}

	public void run() {
		UiUtils.dismissPopup();
		UiUtils.showToast(owner.imageView.getContext(), "Oops，很抱歉图碎了，请重新加载");
	}
}
