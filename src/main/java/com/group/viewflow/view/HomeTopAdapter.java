package com.group.viewflow.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.d.a.b.d_2;
import com.d.a.b.e_2;
import com.d.a.b.f_2;
import com.d.a.b.g;
import com.brabedex.common.util.LogUtil;
import com.brabedex.wemedia.R;
import com.brabedex.wemedia.base.beans.HomeTopBean;

import java.util.List;

/**
 * Loops a finite item list through an endless count. Positions map back with modulo item count.
 */
public class HomeTopAdapter extends BaseAdapter {
	Context context;
	List items;
	private LayoutInflater inflater;
	private f_2 imageLoader = null;
	private d_2 displayOptions;
	private g imageLoaderConfig;

	public HomeTopAdapter(final Context c, List items) {
		this.context = c;
		this.items = items;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageLoader = f_2.a();
		imageLoaderConfig = g.a(context);
		imageLoader.a(imageLoaderConfig);
		// Built once and reused for every image load in getView.
		displayOptions = new e_2()
				.b(R.drawable.default_home)
				.c(R.drawable.default_home).a(true)
				.b(true)
				.a(Bitmap.Config.RGB_565).a();
	}
	  
	  public void onPositionSelected(int position)
	  {}
	  
	  // Reports an endless count so the items repeat in a loop
	  public int getCount()
	  {
	    return Integer.MAX_VALUE;
	  }

	  /**
	   * items must not be empty, because modulo zero throws ArithmeticException. With 5 items,
	   * position 12 gives item 2.
	   */
	  public Object getItem(int position)
	  {
	    return items.get(position % items.size());
	  }

	  public long getItemId(int position)
	  {
	    return position;
	  }
	  
	public View getView(final int index, View view, final ViewGroup parent) {
		final ViewHolder holder;
		// Recycled rows take their ViewHolder from the tag instead of looking the views up again.
		if (view == null) {
			holder = new ViewHolder();
			view = inflater.inflate(R.layout.home_top_item, null);
			holder.image = (ImageView) view.findViewById(R.id.image);
			holder.title = (TextView) view.findViewById(R.id.top_item_title);
			view.setTag(holder);
		} else
			holder = (ViewHolder) view.getTag();

		// An empty list leaves the row unfilled and without a click listener.
		if (items.size() != 0) {
			// A negative index gives a negative remainder, and this check skips such rows.
			if ((index % items.size() >= 0)
					&& (index % items.size() < items.size())) {
				HomeTopBean bean = (HomeTopBean) items.get(index
						% items.size());
				holder.title.setText(bean.getTitle());
				if (bean.getImages() != null)
					imageLoader.a(((HomeTopBean) items.get(index
							% items.size())).getImages()[0].getImgUrl(),
							holder.image, displayOptions);
			}
			// A new listener on each bind carries the unreduced index, which the listener reduces
			// itself.
			view.setOnClickListener(new TopicClickListener(this, index));
			LogUtil.printLog("44444444444444444");
		}
		return view;
	}

}
