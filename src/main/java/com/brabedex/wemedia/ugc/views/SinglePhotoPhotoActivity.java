/*
 * Shows the images whose paths arrive in the "data" extra as zoomable pages, starting at
 * "page_index". Each path is loaded through ImageLoader into decodedBitmaps, and only non-null
 * bitmaps become pages. saveImage maps the current page back to its path, skipping failed loads,
 * and copies the cached file into diaoBaoDir under a name taken from the path's hash.
 */
package com.brabedex.wemedia.ugc.views;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.brabedex.common.util.FileUtil;
import com.brabedex.wemedia.R;
import com.brabedex.wemedia.base.BaseActivity;
import com.brabedex.wemedia.loader.StoragePaths;
import com.brabedex.wemedia.util.ImageLoader;
import com.brabedex.zoom.ImageZoomHelper;

import java.util.ArrayList;
import java.util.List;

public class SinglePhotoPhotoActivity extends BaseActivity {
	private ViewPager viewPager;
	private SinglePhotoPagerAdapter pagerAdapter;
	/**
	 * Stays null until the first non-null bitmap is added.
	 */
	private ArrayList pageViews = null;
	/**
	 * Keeps null entries, so each index matches the same index in imagePaths.
	 */
	public List<Bitmap> decodedBitmaps = new ArrayList<Bitmap>();
	private ViewPager.OnPageChangeListener pageChangeListener = new SinglePhotoPageListener(this);


	/**
	 * Null bitmaps get no page. ImageZoomHelper is only constructed on the view; the instance is
	 * not kept.
	 */
	private void addPageView(Bitmap bmap) {
		if (bmap != null) {
			if (pageViews == null)
				pageViews = new ArrayList();
			ImageView imageView = new ImageView(SinglePhotoPhotoActivity.this);
			imageView.setBackgroundColor(Color.BLACK);
			imageView.setImageBitmap(bmap);
			imageView.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			new ImageZoomHelper(imageView);
			pageViews.add(imageView);
		}
	}
	ArrayList imagePaths;
	public void back(View v) {
		onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_single_photo);
		
		imagePaths = (ArrayList) getIntent()
				.getSerializableExtra("data");
		if (imagePaths != null) {
			for (int i=0;i<imagePaths.size();i++) {
				decodedBitmaps.add(ImageLoader
						.loadCachedBitmap((String)imagePaths.get(i)));
			}
		}
		

		viewPager = (ViewPager) findViewById(R.id.viewpager);
		viewPager.setOnPageChangeListener(pageChangeListener);
		for (int i=0;i<decodedBitmaps.size();i++) {
			addPageView(decodedBitmaps.get(i));
		}
		pagerAdapter = new SinglePhotoPagerAdapter(this, pageViews);
		viewPager.setAdapter(pagerAdapter);
		
		// Starting page; saveImage reads it to find the path to save.
		currentIndex = getIntent().getIntExtra("page_index", 0);
		
		viewPager.setCurrentItem(currentIndex);

	}
	int currentIndex;

	/**
	 * Maps a page to its path by counting non-null bitmaps. For bitmaps [A, null, B], page 1 gives
	 * index 2. A page beyond the count of shown images is returned unchanged.
	 */
	private int pathIndexForPage(int page) {
		int shown = -1;
		for (int i = 0; i < decodedBitmaps.size(); i++) {
			if (decodedBitmaps.get(i) != null && ++shown == page)
				return i;
		}
		return page;
	}

	public void saveImage(View v) {
		String path = (String) imagePaths.get(pathIndexForPage(currentIndex));
		Toast toast;
		// GIFs keep the .gif extension and everything else is saved as .jpg. Because the name is
		// the path's hash, saving the same path again overwrites the same file.
		if (path.endsWith(".gif")) {
			toast = Toast.makeText(
					SinglePhotoPhotoActivity.this,
					"下载成功，图片已保存至:DiaoBao/" + path.hashCode()
							+ ".gif", Toast.LENGTH_LONG);
			FileUtil
					.copyFile(ImageLoader.getCachedPath(path),
							StoragePaths.diaoBaoDir + path.hashCode()
									+ ".gif");
		} else {
			toast = Toast.makeText(
					SinglePhotoPhotoActivity.this,
					"下载成功，图片已保存至:DiaoBao/" + path.hashCode()
							+ ".jpg", Toast.LENGTH_LONG);
			FileUtil
					.copyFile(ImageLoader.getCachedPath(path),
							StoragePaths.diaoBaoDir + path.hashCode()
									+ ".jpg");
		}
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();

	}

}
