/*
 * Shows a list of image URLs from the data extra as swipeable full-screen pages, starting at
 * page_index. onCreate resolves each URL to the best source at hand: cached GIF bytes, a cached
 * bitmap, or the URL itself. imageItems keeps the same order as imageSources, and addPage builds
 * one page view per item for PhotoPagerAdapter. saveImage copies the cached file for the URL at
 * startIndex into the save folder.
 */
package com.brabedex.wemedia.ugc.views;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.ant.liao.GifView2;
import com.brabedex.common.util.FileUtil;
import com.brabedex.wemedia.R;
import com.brabedex.wemedia.base.BaseActivity;
import com.brabedex.wemedia.loader.StoragePaths;
import com.brabedex.wemedia.util.ImageLoader;
import com.brabedex.zoom.ImageZoomHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class TopicPhotosActivity extends BaseActivity
{
	private ViewPager imagePager;
	private PhotoPagerAdapter pagerAdapter;
	/**
	 * Raw URL list from the intent; saveImage reads from it by index.
	 */
	ArrayList imageSources;
	int startIndex;
	private ArrayList pageViews = null;
	/**
	 * One entry per URL: byte[] for a cached GIF, Bitmap for a cached still, or the URL string
	 * when nothing is cached.
	 */
	public List imageItems = new ArrayList();

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// Any failure while building pages is printed, and the screen keeps whatever was set up
		// before it.
		try
		{
			setContentView(R.layout.activity_topic_photos);
			
			imageSources = (ArrayList)getIntent().getSerializableExtra("data");
			startIndex = getIntent().getIntExtra("page_index", 0);
			
			if(imageSources != null)
			{
				for(int i=0;i<imageSources.size();i++)
				{
					String url = (String) imageSources.get(i);
					// GIF bytes are read from the image cache file named by the URL's hashCode; an
					// uncached GIF falls back to its URL.
					if(url.endsWith("gif"))
					{
						int size = url.hashCode();
						byte[] gifByte = FileUtil.readFileBytes(new File(StoragePaths.imageCacheDir + size));
						imageItems.add(gifByte != null ? gifByte : url);
					}else
					{
						Bitmap bm = ImageLoader.loadCachedBitmap(url);
						if(bm != null)
							imageItems.add(bm);
						else
							imageItems.add(url);		
					}
				}
			}
			
			imagePager = (ViewPager)findViewById(R.id.photo_list);
			imagePager.setOnPageChangeListener(pageChangeListener);
			
			for (int i = 0; i < imageItems.size(); i++)
			{
				addPage(imageItems.get(i),i);
			}
	
			pagerAdapter = new PhotoPagerAdapter(this, pageViews);
	
			imagePager.setAdapter(pagerAdapter);
			// Set after the adapter, so the pager opens directly on the tapped image.
			imagePager.setCurrentItem(startIndex);
			
		}catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	private ViewPager.OnPageChangeListener pageChangeListener = new TopicPhotosPageListener(this);
	
	/**
	 * Chooses the view by item type. Bytes play in the GIF view, whose listener hides the spinner,
	 * and a Bitmap shows at once. A URL loads asynchronously, with PhotoLoadCallback receiving the
	 * page index, spinner and view. Only the still-image path gets zoom.
	 */
	private void addPage(Object resource,final int index)
	{
		if(resource == null)
			return;
		if (pageViews == null)
		{
			pageViews = new ArrayList();
		}
		View view = getLayoutInflater().inflate(R.layout.picture_display, null);
		final GifView2 gifImg = (GifView2)view.findViewById(R.id.gifImg);
		final ImageView bmpImg = (ImageView)view.findViewById(R.id.bmpImg);
		final ProgressBar loadingSpinner = (ProgressBar)view.findViewById(R.id.loadingSpinner);
		
		loadingSpinner.setVisibility(View.VISIBLE);
		
		if(resource instanceof byte[])
		{
			gifImg.setVisibility(View.VISIBLE);
			bmpImg.setVisibility(View.GONE);
			gifImg.setGifImage((byte[])resource);
			gifImg.setListener(new HideProgressListener(this,loadingSpinner));
		}else
		{
			bmpImg.setBackgroundColor(Color.BLACK);
			if(resource instanceof Bitmap)
			{
				bmpImg.setImageBitmap((Bitmap)resource);
				loadingSpinner.setVisibility(View.GONE);
			}else
			{
				ImageLoader.showImageWithCallback(bmpImg, resource.toString(), new PhotoLoadCallback(this,index,loadingSpinner,bmpImg));
			}
			
			bmpImg.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			// Created only for its effect on bmpImg; no reference is kept.
			new ImageZoomHelper(bmpImg);
		}
		
		pageViews.add(view);
	}
	
	public void back(View v)
	{
		onBackPressed();
	}

	/**
	 * Saves the image at startIndex from the image cache. It is named by its URL's hashCode, with
	 * .gif when the URL ends in .gif and .jpg otherwise, and a centred toast reports the name.
	 */
	public void saveImage(View v)
	{
		String url = (String) imageSources.get(startIndex);
		Toast t;
		if (url.endsWith(".gif"))
		{
			t = Toast.makeText(this, "下载成功，图片已保存至:DiaoBao/" + ((String) url).hashCode() + ".gif", Toast.LENGTH_LONG);
			FileUtil.copyFile(ImageLoader.getCachedPath(url), StoragePaths.diaoBaoDir + ((String) url).hashCode() + ".gif");
		} else
		{
			t = Toast.makeText(this, "下载成功，图片已保存至:DiaoBao/" + ((String) url).hashCode() + ".jpg", Toast.LENGTH_LONG);
			FileUtil.copyFile(ImageLoader.getCachedPath(url), StoragePaths.diaoBaoDir + ((String) url).hashCode() + ".jpg");
		}
		t.setGravity(Gravity.CENTER, 0, 0);
		t.show();
	}
}
