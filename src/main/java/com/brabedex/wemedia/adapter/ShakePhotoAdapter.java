/*
 * Lists scored photos in rows sized from the static MainTabActivity.screenWidth, which is read
 * once in the constructor. getView inflates a row only when no view is recycled, sets its layout
 * params at that moment and stores a ShakePhotoHolder as the tag. Every call then loads the photo
 * through the shared Universal Image Loader and sets the rank badge, ribbon visibility and score
 * text from the position.
 */
package com.brabedex.wemedia.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brabedex.common.util.ScreenInfo;
import com.brabedex.wemedia.MainTabActivity;
import com.brabedex.wemedia.R;
import com.brabedex.wemedia.info.ShakePhoto;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.List;

public class ShakePhotoAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	/**
	 * Elements are cast to ShakePhoto; null gives a count of 0.
	 */
	private List photos;

	/**
	 * Indexed by position, so only positions 0..2 may read it.
	 */
	private int[] rankIcons = new int[] { R.drawable.icon_rank1, R.drawable.icon_rank2, R.drawable.icon_rank3 };

	private int thumbSize;
	private int spacing;
	private int marginTop;
	private int marginBottom;

	protected ImageLoader imageLoader = null;
	private DisplayImageOptions displayOptions;
	protected ImageLoaderConfiguration loaderConfig;

	public ShakePhotoAdapter(Context context, List photos) {
		inflater = LayoutInflater.from(context);
		this.photos = photos;

		imageLoader = ImageLoader.getInstance();
		loaderConfig = ImageLoaderConfiguration.createDefault(context);
		imageLoader.init(loaderConfig);
		displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.pic_center_noicon)
				.showImageForEmptyUri(R.drawable.pic_center_noicon).showImageOnFail(R.drawable.pic_center_noicon).cacheInMemory(true)
				.cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();

		// screenWidth must be set before construction; e.g. 1080 px gives thumbSize 54 and spacing
		// (1080 - 162) / 2 = 459, the side of the square photo.
		thumbSize = MainTabActivity.screenWidth / 20;
		spacing = (MainTabActivity.screenWidth - thumbSize * 3) / 2;
		marginTop = ScreenInfo.dpToPx(13.0F);
		marginBottom = ScreenInfo.dpToPx(11.0F);
	}

	public int getCount() {
		return photos != null ? photos.size() : 0;
	}

	public Object getItem(int position) {
		return 0;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View view, ViewGroup parent) {
		ShakePhotoHolder holder;
		if (view == null) {
			holder = new ShakePhotoHolder(this);
			view = inflater.inflate(R.layout.explore_shake_photo_item, null);
			holder.scoreText = (TextView) view.findViewById(R.id.shake_photo_item_score);

			holder.rankBadge = (ImageView) view.findViewById(R.id.repair_gara_item_source);

			holder.ribbon = view.findViewById(R.id.shake_photo_item_deco);
			// The ribbon is a square half a thumb wide, 27 px in the 1080 example, and the photo
			// sits to its right with that same left margin.
			RelativeLayout.LayoutParams ribbonParams = new RelativeLayout.LayoutParams(thumbSize / 2,
					thumbSize / 2);
			holder.ribbon.setLayoutParams(ribbonParams);

			holder.photoView = (ImageView) view.findViewById(R.id.shake_photo_item_photo);
			RelativeLayout.LayoutParams photoParams = new RelativeLayout.LayoutParams(spacing, spacing);
			photoParams.addRule(RelativeLayout.RIGHT_OF, R.id.shake_photo_item_deco);
			photoParams.setMargins(thumbSize/2, marginTop, 0, 0);
			holder.photoView.setLayoutParams(photoParams);

			holder.container = (LinearLayout) view.findViewById(R.id.shake_photo_item_scorelayout);
			RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			textParams.addRule(RelativeLayout.BELOW, R.id.shake_photo_item_photo);
			textParams.setMargins(0, marginBottom, 0, 0);
			holder.container.setLayoutParams(textParams);

			// Sizes are fixed at inflation, so recycled views keep the sizes computed from the
			// constructor's screen width.
			view.setTag(holder);
		} else {
			holder = (ShakePhotoHolder) view.getTag();
		}
		
		// A fixed query suffix is appended to each image URL before loading.
		String url = ((ShakePhoto)photos.get(position)).getImageUrl()+"?imageMogr2/crop/x500";
		imageLoader.displayImage(url, holder.photoView, displayOptions);

		// The top three rows get badge icons; other rows hide the badge with GONE, which removes
		// its space.
		if (position < 3) {
			holder.rankBadge.setVisibility(View.VISIBLE);
			holder.rankBadge.setImageResource(rankIcons[position]);
		} else {
			holder.rankBadge.setVisibility(View.GONE);
		}

		// The ribbon shows on even positions only.
		if (position % 2 != 0) {
			holder.ribbon.setVisibility(View.GONE);
		} else {
			holder.ribbon.setVisibility(View.VISIBLE);
		}

		// Row 0 gets its own score colour, and every other row shares one.
		if(position == 0){
			holder.scoreText.setTextColor(Color.parseColor("#e9713d"));
		}else{
			holder.scoreText.setTextColor(Color.parseColor("#ffc000"));
		}
		holder.scoreText.setText(((ShakePhoto)photos.get(position)).getScore()+"分");

		return view;
	}
}
