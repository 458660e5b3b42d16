/*
 * Shows one image, taken from a URL, in a zoomable full-screen view. The URL travels in the
 * fragment arguments set by newInstance and is read back in onCreate. onCreateView inflates the
 * layout, wraps the ImageView in a zoom helper and attaches a tap listener. onActivityCreated runs
 * after the view exists, so it can initialize the shared ImageLoader and start loading into
 * imageView. ImageDetailLoadingListener and ImageDetailTapListener reach back into this fragment's
 * package-visible fields.
 */
package com.brabedex.wemedia.view;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.brabedex.wemedia.R;
import com.brabedex.zoom.ImageZoomHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class ImageDetailFragment extends Fragment {
	private String url;
	public ImageView imageView;
	/**
	 * The progress bar, zoom helper, loader and tag below are read by the loading listener while a
	 * load is in progress.
	 */
	ImageLoaderConfiguration loadConfig;
	String tag = "ImageDetailFragment";
	private DisplayImageOptions displayOptions;
	protected ImageLoader imageLoader = null;
	ImageZoomHelper photoView;
	ProgressBar progressBar;

	/**
	 * The URL is kept in the arguments bundle rather than a field, so it is restored when the
	 * system recreates the fragment.
	 */
	public static ImageDetailFragment newInstance(String imageUrl) {
		final ImageDetailFragment f = new ImageDetailFragment();

		final Bundle args = new Bundle();
		args.putString("url", imageUrl);
		f.setArguments(args);

		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		final View v = inflater.inflate(R.layout.image_detail_fragment_simple,
				container, false);
		imageView = (ImageView) v.findViewById(R.id.image);
		photoView = new ImageZoomHelper(imageView);
		photoView.setOnViewTapListener(new ImageDetailTapListener(this));
		progressBar = (ProgressBar) v.findViewById(R.id.loading);
		return v;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without arguments the URL stays null and the load in onActivityCreated has no source.
		url = getArguments() != null ? getArguments().getString("url") : null;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		imageLoader = ImageLoader.getInstance();
		loadConfig = ImageLoaderConfiguration.createDefault(getActivity());
		imageLoader.init(loadConfig);
		// RGB_565 stores 2 bytes per pixel instead of 4 and keeps no alpha. Memory and disk
		// caching let a repeat view skip the download.
		displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		imageLoader.displayImage(url, imageView, displayOptions, new ImageDetailLoadingListener(this));
	}

}
