/*
 * When onFinish fires on this DismissListener, hides the activity's image view and asks UiUtils to
 * dismiss its popup.
 */
package com.brabedex.wemedia.contents.views;

import android.view.View;

import com.ant.liao.DismissListener;
import com.brabedex.wemedia.util.UiUtils;

class SingleImageDismissListener  implements DismissListener  {
	final SingleImageActivity activity;
	
	SingleImageDismissListener(SingleImageActivity singleImageActivity1)
	{
		super();
		activity = singleImageActivity1;
	}
	@Override
	public void onFinish() {
		activity.imageView.setVisibility(View.GONE);
		UiUtils.dismissPopup();
		
	}
}
