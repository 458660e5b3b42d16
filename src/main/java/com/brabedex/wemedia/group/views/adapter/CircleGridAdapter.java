/*
 * Shows groups as a grid of square icons with names, and each cell opens its group's page through
 * ItemClickListener. The constructor sizes the cells from the screen width and sets up the image
 * loader and display options. getView inflates a cell only when no recycled view is given.
 * bindView then fills the cell from the GroupInfoBean at that position, on both new and recycled
 * cells.
 */
package com.brabedex.wemedia.group.views.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brabedex.wemedia.MainTabActivity;
import com.brabedex.wemedia.R;
import com.brabedex.wemedia.base.adapter.BaseListAdapter;
import com.brabedex.wemedia.group.beans.GroupInfoBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class CircleGridAdapter extends BaseListAdapter {

	public CircleGridAdapter(Context context) {
		screenWidth = MainTabActivity.screenWidth;
		// Splits the width into three columns after setting aside 4/30 of it for gaps. For a
		// 1080-pixel screen, 1080*4/30 = 144, so each cell is (1080-144)/3 = 312 pixels square.
		// Integer division truncates any remainder.
		itemSize = (screenWidth - screenWidth * 4/30 ) / 3;

		imageLoader = ImageLoader.getInstance();
		config = ImageLoaderConfiguration.createDefault(context);
		imageLoader.init(config);
		// The default user icon is shown while an image loads, when the URL is empty, and when
		// loading fails. RGB_565 stores two bytes per pixel instead of the four used by ARGB_8888.
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.user_icon_def)
		.showImageForEmptyUri(R.drawable.user_icon_def)
		.showImageOnFail(R.drawable.user_icon_def).cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
		.build();
	}

	int screenWidth = 0;
	int itemSize;
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			CircleGridViewHolder holder = new CircleGridViewHolder();
			convertView = this.getInflater().inflate(
					R.layout.circle_classification_item, null);
			holder.icon = (ImageView) convertView.findViewById(R.id.icon);
			// Forces the icon to an itemSize square so that the three columns line up.
			LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(itemSize,itemSize);
			holder.icon.setLayoutParams(linearParams);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			convertView.setTag(holder);
		}
		
		// Binding runs for recycled cells too, so a reused cell's title, image and listener are
		// all replaced with this position's.
		bindView(convertView, position);
		return convertView;
	}

	private void bindView(View convertView, int position) {
		Context context = convertView.getContext();
		// A new listener is made on each bind so that it carries the current position; a recycled
		// cell therefore never opens the group it showed before.
		convertView.setOnClickListener(new ItemClickListener(this,context, position));
		CircleGridViewHolder holder = (CircleGridViewHolder) convertView.getTag();
		GroupInfoBean item = (GroupInfoBean) getItems().get(position);
		holder.title.setText(item.getName());
		imageLoader.displayImage(item.getIcon_url(), holder.icon, options);
	}
	protected ImageLoader imageLoader = null;
	private ImageLoaderConfiguration config;

	
	private DisplayImageOptions options;
}
