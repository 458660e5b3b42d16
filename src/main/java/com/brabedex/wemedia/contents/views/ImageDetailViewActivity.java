/*
 * Full-screen viewer for one local image file whose path arrives in the "data" extra. When the
 * "type" flag is true the file plays as an animated GIF in the GIF view. Otherwise a sampled
 * bitmap is shown in the image view, with zoom and tap handling attached.
 */
package com.brabedex.wemedia.contents.views;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.ant.liao.GifView2;
import com.brabedex.zoom.ImageZoomHelper;
import com.brabedex.common.util.CacheFileUtil;
import com.brabedex.common.util.ScreenInfo;
import com.brabedex.wemedia.R;
import com.brabedex.wemedia.base.BaseActivity;
import com.brabedex.wemedia.util.UiUtils;

import java.io.File;
import java.io.FileInputStream;

public class ImageDetailViewActivity extends BaseActivity {

	ImageView imageView;
	GifView2 gifView;
	boolean isGif;
	private ImageZoomHelper zoomAttacher;
	String imagePath;

	public void back(View v) {
		onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_image_detail_view);
		try {
			imageView = (ImageView) this.findViewById(R.id.imageView);
			gifView = (GifView2) this.findViewById(R.id.gifview);
			imagePath = getIntent().getStringExtra("data");
			isGif = getIntent().getBooleanExtra("type", false);
			if (isGif) {
				imageView.setVisibility(View.GONE);
				gifView.setVisibility(View.VISIBLE);
				gifView.setShowDimension(ScreenInfo.screenWidth, 0);
				gifView.setListener(new ImageDetailCallback(this));
				gifView.setGifImage(new FileInputStream(new File(imagePath)));
			} else {
				Bitmap bitmap = CacheFileUtil.decodeSampledBitmap(new File(
						imagePath));
				// Heights over 4096 px are scaled down with the aspect ratio kept; for example
				// 1000x8192 becomes 500x4096.
				if (bitmap.getHeight() > 4096) {
					bitmap = Bitmap.createScaledBitmap(bitmap,
							(int) (bitmap.getWidth() * (4096f / bitmap
									.getHeight())), 4096, true);
				}
				imageView.setImageBitmap(bitmap);
				zoomAttacher = new ImageZoomHelper(imageView);
				zoomAttacher.setOnTapListener(new ImageDetailTapListener(this));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Only the GIF path shows the popup, and it does so on every focus change, whether focus
		// is gained or lost.
		if (isGif) {
			UiUtils.showPopup(this);
		}
	}

}
