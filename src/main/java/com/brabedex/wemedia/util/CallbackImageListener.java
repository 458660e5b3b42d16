package com.brabedex.wemedia.util;

import android.graphics.Bitmap;
import android.view.View;

import com.d.a.b.a.b;
import com.d.a.b.a.e;
import com.brabedex.wemedia.util.net.BitmapCallback;

/**
 * Forwards only a successfully loaded bitmap. Start, failure and cancel events are ignored, so the
 * callback never learns of a failure.
 */
class CallbackImageListener implements e {

	BitmapCallback callback;
	
	public CallbackImageListener(BitmapCallback callback){
		this.callback = callback;
	}
	
	@Override
	public void a(String imageUri, View view) {
		
	}

	@Override
	public void a(String imageUri, View view, Bitmap loadedImage) {
		callback.onBitmapReady(loadedImage);
	}

	@Override
	public void a(String imageUri, View view, b failReason) {
		
	}

	@Override
	public void b(String imageUri, View view) {
		
	}


}
