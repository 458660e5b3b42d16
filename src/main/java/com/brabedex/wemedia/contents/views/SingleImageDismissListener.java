package com.brabedex.wemedia.contents.views;

import android.view.View;

import com.brabedex.wemedia.util.UiUtils;

class SingleImageDismissListener  implements com.ant.liao.g  {
	final SingleImageActivity activity;
	
	SingleImageDismissListener(SingleImageActivity singleImageActivity1)
	{
		super();
		activity = singleImageActivity1;
	}
	@Override
	public void a() {
		activity.imageView.setVisibility(View.GONE);
		UiUtils.dismissPopup();
		
	}
}
