/*
 * Supplies looping banner items for the home flow: the count is effectively endless and every
 * position is reduced modulo the list size, so position 5 over 3 beans shows bean 2. getView
 * reuses recycled views through a ViewHolder tag, sets the bean's title, loads its first image
 * with Universal Image Loader, and attaches a TopicClickListener carrying the unreduced position,
 * which the listener wraps again.
 */
package com.group.viewflow.view;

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
import com.brabedex.wemedia.base.beans.HomeTopBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.List;

public class HomeTopAdapter extends BaseAdapter {
	Context context;
	List items;
	private LayoutInflater inflater;
	private ImageLoader imageLoader = null;
	private DisplayImageOptions displayOptions;
	private ImageLoaderConfiguration imageLoaderConfig;

	public HomeTopAdapter(final Context c, List items) {
		this.context = c;
		this.items = items;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Each construction calls init on the shared ImageLoader singleton with a default
		// configuration; the options fall back to default_home for empty or failed URLs, cache in
		// memory and on disk, and decode as RGB_565, two bytes per pixel instead of four.
		imageLoader = ImageLoader.getInstance();
		imageLoaderConfig = ImageLoaderConfiguration.createDefault(context);
		imageLoader.init(imageLoaderConfig);
		displayOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.default_home)
				.showImageOnFail(R.drawable.default_home).cacheInMemory(true)
				.cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}
	  
	  public void onPositionSelected(int position)
	  {}
	  
	  // Reports an endless count so the items repeat in a loop
	  public int getCount()
	  {
	    return Integer.MAX_VALUE;
	  }

	  public Object getItem(int position)
	  {
	    // An empty list makes the modulo throw ArithmeticException; getView guards against that
	    // itself.
	    return items.get(position % items.size());
	  }

	  public long getItemId(int position)
	  {
	    return position;
	  }
	  
	public View getView(final int index, View view, final ViewGroup parent) {
		final ViewHolder holder;
		if (view == null) {
			holder = new ViewHolder();
			view = inflater.inflate(R.layout.home_top_item, null);
			holder.image = (ImageView) view.findViewById(R.id.image);
			holder.title = (TextView) view.findViewById(R.id.top_item_title);
			view.setTag(holder);
		} else
			holder = (ViewHolder) view.getTag();

		// With no items, the new or recycled view is returned unbound and without a click
		// listener.
		if (items.size() != 0) {
			if ((index % items.size() >= 0)
					&& (index % items.size() < items.size())) {
				HomeTopBean bean = (HomeTopBean) items.get(index
						% items.size());
				holder.title.setText(bean.getTitle());
				if (bean.getImages() != null)
					imageLoader.displayImage(((HomeTopBean) items.get(index
							% items.size())).getImages()[0].getImgUrl(),
							holder.image, displayOptions);
			}
			view.setOnClickListener(new TopicClickListener(this, index));
			Logger.printLog("44444444444444444");
		}
		return view;
	}

}
