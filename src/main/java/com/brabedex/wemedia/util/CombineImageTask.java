package com.brabedex.wemedia.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Rect;
import android.os.AsyncTask;

import com.brabedex.wemedia.WeMediaApplication;
import com.brabedex.wemedia.base.beans.CombineImageBean;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Opens the connection and reads the image into a region decoder in the background. onPostExecute
 * then decodes the bean strips on the UI thread, where the views may be updated.
 */
class CombineImageTask extends AsyncTask<Object, Object, Object>{

	private final CombineImageBean[] beans;
	private final String url;
	InputStream inputStream;
	BitmapRegionDecoder decoder;
	
	CombineImageTask(String url,CombineImageBean[] beans){
		this.url = url;
		this.beans = beans;
	}
	
	@Override
	protected Object doInBackground(Object[] objs) {
	        HttpURLConnection client = null;
	        try {
	            URL url2 = new URL(url);
	            client = (HttpURLConnection)url2.openConnection();
	            // Allows 5 s to connect and 20 s between reads. Any failure leaves the decoder
	            // null, which leads to the error toast.
	            client.setConnectTimeout(5000);
	            client.setReadTimeout(20000);
	            inputStream = client.getInputStream();
	            decoder = BitmapRegionDecoder.newInstance(inputStream,false);
	        } catch (MalformedURLException e) {
	            e.printStackTrace();
	        } catch (IOException e) {
	            e.printStackTrace();
	        }

		return null;
	}
	@Override
	protected void onPostExecute(Object result) {
		if(decoder != null){
			for(int i=0;i<beans.length;i++){						
				CombineImageBean bean = beans[i];
				Bitmap decodeRegion = decoder.decodeRegion(new Rect(0,beans[i].getTop(),bean.getWidht(),bean.getBottom()), new BitmapFactory.Options());
				bean.getImage().setImageBitmap(decodeRegion);
			}
			UiUtils.dismissPopup();
			// The decoder goes to RegionCacheThread, which recycles it, so it must not be used
			// after this call.
			ImageLoader.saveRegionToCache(decoder,url);
		}else{
			UiUtils.dismissPopup();
			UiUtils.showToast(WeMediaApplication.appContext, "Oops，很抱歉图碎了，请重新加载");
		}
	}
}
