/*
 * Backs a list of recommendation rows from a raw List of RecommendInfo, each row showing a cover
 * image, title and intro. setItems replaces the list and addItems extends it; both trigger a
 * redraw. getRecommend gives bounds-checked access by index. Covers load through the shared
 * Universal Image Loader, which uses a default topic image for empty or failed URLs.
 */
package com.brabedex.wemedia.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brabedex.common.util.Logger;
import com.brabedex.wemedia.R;
import com.brabedex.wemedia.info.RecommendInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.List;

public class RecommendAdapter extends BaseAdapter {

	/**
	 * This is a raw List, and every element is cast to RecommendInfo, so any other element type
	 * throws ClassCastException when its row binds.
	 */
	List items;
	Context context;
	private ImageLoader imageLoader = null;
	private ImageLoaderConfiguration imageLoaderInstance;
	private DisplayImageOptions displayOptions;

	public RecommendAdapter(Context context) {
		this.context = context;
		imageLoader = ImageLoader.getInstance();
		imageLoaderInstance = ImageLoaderConfiguration.createDefault(context);
		imageLoader.init(imageLoaderInstance);
		// No loading placeholder is set, only the empty and failure images, so a reused row keeps
		// its previous cover until the new one is displayed.
		displayOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.default_topic_bg).showImageOnFail(R.drawable.default_topic_bg)
				.cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	public RecommendInfo getRecommend(int index) {
		// The index must lie in 0..size-1. For example, with 3 items, index 3 or -1 returns null
		// instead of throwing.
		if (items != null && index >= 0 && index <= items.size() - 1) {
			return (RecommendInfo) items.get(index);
		} else {
			return null;
		}
	}

	public void setItems(List items) {
		this.items = items;
		notifyDataSetChanged();
	}

	/**
	 * A null argument changes nothing and does not redraw. The first non-null list is stored as
	 * given rather than copied, so later calls append into that same list object.
	 */
	public void addItems(List items) {
		if (items != null) {
			if (this.items == null) {
				this.items = items;
				notifyDataSetChanged();
			} else {
				this.items.addAll(items);
				notifyDataSetChanged();
			}
		}
	}

	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the RecommendInfo; use getRecommend to get the data.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RecommendViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new RecommendViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.recommend_item, null);
			viewHolder.coverImage = (ImageView) convertView
					.findViewById(R.id.recommend_coverImage);
			viewHolder.extraImage = (ImageView) convertView
					.findViewById(R.id.recommend_extraImage);
			viewHolder.titleText = (TextView) convertView
					.findViewById(R.id.recommend_titletext);
			viewHolder.introText = (TextView) convertView
					.findViewById(R.id.recommend_introText);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (RecommendViewHolder) convertView.getTag();
		}

		imageLoader.displayImage(((RecommendInfo) items.get(position)).getImageUrl(),
				viewHolder.coverImage, displayOptions);
		viewHolder.titleText.setText(((RecommendInfo) items.get(position))
				.getTitle());
		viewHolder.introText.setText(((RecommendInfo) items.get(position))
				.getIntro());
		return convertView;
	}

	@Override
	public void notifyDataSetChanged() {
		// Logs the name and id of the thread that triggered each redraw before delegating to the
		// base class.
		Logger.printLog(Thread.currentThread().getName() + "::::::::::::"
				+ Thread.currentThread().getId());
		super.notifyDataSetChanged();
	}

}
