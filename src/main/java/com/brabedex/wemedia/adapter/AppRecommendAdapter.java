/*
 * List adapter that shows one row per AppRecommend: an icon, a title and a summary. getView reuses
 * recycled rows through an ItemViewHolder kept in the view's tag. It decodes the icon from the
 * disk image cache when a cached file exists, and otherwise hands the download to its own
 * ImageLoader with a TagImageListener.
 */
package com.brabedex.wemedia.adapter;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brabedex.common.util.CacheFileUtil;
import com.brabedex.common.util.ImageLoader;
import com.brabedex.common.util.Logger;
import com.brabedex.common.util.StringUtils;
import com.brabedex.wemedia.R;
import com.brabedex.wemedia.info.AppRecommend;
import com.brabedex.wemedia.loader.StoragePaths;

import java.io.File;

public class AppRecommendAdapter extends BaseAdapter{
	
	private Context context;
	private AppRecommend[] recommends;
	/**
	 * Package-visible list that the adapter was created for.
	 */
	ListView listView;
	private ImageLoader imageLoader;
	
	public AppRecommendAdapter(Context context, ListView listView, AppRecommend[] recommends){
		this.context = context;
		this.listView = listView;
		this.recommends = recommends;
		imageLoader = new ImageLoader();
	}

	@Override
	public int getCount() {
		// A null array is shown as an empty list.
		return recommends == null? 0 : recommends.length;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int id) {
		// The id is the row position itself.
		return id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemViewHolder itemViewHolder;
		// A new row is inflated only when there is no recycled view to reuse.
		if (convertView == null) {
			itemViewHolder =  new ItemViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.app_recommend_item, null);
			itemViewHolder.iconImage = (ImageView)convertView.findViewById(R.id.app_recommendicon);
			itemViewHolder.titleText = (TextView)convertView.findViewById(R.id.app_recommendtitle);
			itemViewHolder.subtitleText = (TextView)convertView.findViewById(R.id.app_recommendsubtitle);
			convertView.setTag(itemViewHolder);
		}else {
			itemViewHolder = (ItemViewHolder) convertView.getTag();
		}
		String url = recommends[position].getIcon();
		// Tags the icon with its url, so the row showing that url can be found later by tag.
		itemViewHolder.iconImage.setTag(url);
		
		// The cache path is imageCacheDir, a separator and toImageCacheName of the icon url.
		File cacheFile = new File(StoragePaths.imageCacheDir + File.separator + StringUtils.toImageCacheName(url));
		if(cacheFile != null && cacheFile.exists() && url != null){
			Logger.logDebug("loadImageFromUrl", "cache image exist , read from cache!");
			// The suffix is the text after the url's last dot. For example, "a/b/icon.png" gives
			// "png"; a url with no dot gives the whole url.
			String[] s = url.split("\\.");
			String suffixName = "";
			if(s!= null && s.length > 0){
				suffixName = s[s.length - 1];
			}
			BitmapDrawable drawable = new BitmapDrawable(CacheFileUtil.decodeBufferedBitmap(suffixName, cacheFile));
			if(drawable != null){
				itemViewHolder.iconImage.setImageDrawable(drawable);
			}
		} else{
			// The icon's current width and height can be 0 for a newly inflated row that has not
			// been laid out yet.
			imageLoader.display(url, itemViewHolder.iconImage, new TagImageListener(this), true, 
					itemViewHolder.iconImage.getWidth(), itemViewHolder.iconImage.getHeight());
		}
		itemViewHolder.titleText.setText(recommends[position].getTitle());
		itemViewHolder.subtitleText.setText(recommends[position].getSummary());
		return convertView;
	}

	
}
