/*
 * Feeds a ListView with rows built from a list of HomeTopBean items, optionally preceded by one
 * header view. getCount adds one for the header, and getView shifts positions down by one when the
 * header is shown, returning the header for the resulting negative index. Rows reuse views through
 * a tag-held HomeTopViewHolder and show an HTML title, author and comment count. The first image
 * URL goes to the shared Universal Image Loader only when the row lies within twenty rows of the
 * visible range. addTops appends, replaceTops recycles before swapping the list, and both refresh
 * the list.
 */
package com.brabedex.wemedia.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brabedex.doufu.R;
import com.brabedex.wemedia.base.beans.HomeTopBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.List;

public class HomeTopAdapter extends ImageRecyclingAdapter {

	/**
	 * Raw list whose elements are cast to HomeTopBean on read; it is null after replaceTops(null),
	 * which getCount and getView both tolerate.
	 */
	private List tops;
	/**
	 * Bean of the most recently bound row, overwritten by every getView call that binds data.
	 */
	private HomeTopBean currentBean;
	private Context context;
	private ListView listView;
	/**
	 * Once true it stays true, since setHeaderView only sets it and nothing here clears it.
	 */
	private boolean topHeaderShown;// header>[1,0]
	private View topHeaderView;// header
	ImageLoaderConfiguration loaderConfig;
	protected ImageLoader imageLoader = null;
	private DisplayImageOptions displayOptions;

	public HomeTopAdapter(ListView listview, List list) {
		super();
		this.listView = listview;
		if (this.listView != null) {
			this.context = this.listView.getContext();
		}
		this.tops = list;

		this.topHeaderShown = false;

		// ImageLoader.getInstance returns a process-wide singleton, so the init call here
		// configures the same instance that other adapters use.
		imageLoader = ImageLoader.getInstance();
		loaderConfig = ImageLoaderConfiguration.createDefault(this.listView.getContext());
		imageLoader.init(loaderConfig);
		// Loading, empty-URI and failure states all show the same drawable; RGB_565 stores two
		// bytes per pixel, half of ARGB_8888, and drops transparency.
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.bg_imagloading)
				.showImageForEmptyUri(R.drawable.bg_imagloading)
				.showImageOnFail(R.drawable.bg_imagloading).cacheInMemory(true).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	/**
	 * Takes a data index, not a list position, and returns null instead of throwing for a null
	 * list or an index outside 0..size-1.
	 */
	public HomeTopBean getTop(int position) {
		HomeTopBean item = null;
		if (tops != null && position >= 0
				&& position <= tops.size() - 1) {
			item =(HomeTopBean) tops.get(position);
		}
		return item;
	}

	/**
	 * 添加Header，只有一个header实例
	 * 
	 * @param headerView
	 */
	@Override
	public void setHeaderView(View headerView) {
		// A null argument is ignored, so a header cannot be removed through this method.
		if (headerView != null) {
			this.topHeaderView = headerView;
			this.topHeaderShown = true;
			notifyDataSetChanged();
		}
	}

	/**
	 * 追加数据项
	 * 
	 * @param datas
	 */
	public void addTops(List datas) {
		if (datas == null) {
			return;
		}
		// Appends into the same List object given to the constructor or to replaceTops, so the
		// caller's list grows as well.
		this.tops.addAll(datas);
		notifyDataSetChanged();
	}

	/**
	 * 替换数据项
	 * 
	 * @param datas
	 *            新数据
	 */
	public void replaceTops(List datas) {
		// The base-class recycleAll runs first, while the old data is still in place.
		recycleAll();
		this.tops = datas;
		notifyDataSetChanged();
	}

	/**
	 * 把位置position换算成数据索引：减1，有header时再减1
	 * 
	 * @param position
	 * @return 数据索引
	 */
	public int getDataPosition(int position) {
		// Example: list position 3 gives 1 with a header and 2 without one.
		int dataOffset = position - 1;
		if (topHeaderShown) {
			dataOffset--;
		}
		return dataOffset;
	}

	@Override
	public int getCount() {
		// Example: five items with a header give six rows, and a null list with a header gives
		// one.
		int count = 0;
		if (tops != null) {
			count = tops.size();
		}
		if (topHeaderShown) {
			count = count + 1;
		}

		return count;
	}

	@Override
	public Object getItem(int position) {
		// Always null, and getItemId is always 0; row data is reached through getTop instead.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Refreshes the inherited visible range on every call, so the image window follows
		// scrolling.
		if (listView != null) {
			firstVisible = listView.getFirstVisiblePosition();
			lastVisible = listView.getLastVisiblePosition();
		}
		// Example: with a header, list position 0 becomes -1 (the header) and list position 4
		// becomes data index 3.
		if (topHeaderShown) {
			position = position - 1;
		}
		HomeTopViewHolder holder = null;
		View view = null;
		// A convert view without a tag is not reused; a new row is inflated and tagged with a
		// fresh holder.
		if (convertView != null && convertView.getTag() != null) {
			holder = (HomeTopViewHolder) convertView.getTag();
			view = convertView;
		} else {
			view = LayoutInflater.from(context).inflate(
					R.layout.cell_home_top, null);
			holder = new HomeTopViewHolder();

			holder.cover = (ImageView) view
					.findViewById(R.id.home_top_image);
			holder.title = (TextView) view
					.findViewById(R.id.home_top_title);
			holder.author = (TextView) view
					.findViewById(R.id.home_top_author);
			holder.commentCount = (TextView) view
					.findViewById(R.id.home_top_count);
			view.setTag(holder);
		}
		if (position >= 0 && tops != null && position < tops.size()) {

			currentBean = (HomeTopBean) tops.get(position);
			String title = currentBean.getTitle();
			// Html.fromHtml turns markup in the title into styled text; a null title clears the
			// field.
			holder.title.setText(title != null ? Html.fromHtml(title) : null);
			holder.author.setText(currentBean.getUser().getName());
			// Example: a comment count of 12 shows as "12评论 ".
			holder.commentCount.setText(currentBean.getActionMsg().getComment_times()+"评论 ");
			// 只给可见范围附近的项加载图片
			if (position >= toDataPosition(firstVisible - 20)
					&& position <= toDataPosition(lastVisible + 20)) {
				// Only the first entry of getImages is loaded; displayImage shows the placeholder
				// first, then the cached or downloaded bitmap.
				String img_url = currentBean.getImages()[0].getImgUrl();
				imageLoader.displayImage(img_url, holder.cover, displayOptions);
			}
		}
		// A negative index is the header slot, so the header view is returned instead of the row
		// view.
		if (position < 0) {
			return topHeaderView;
		} else {
			return view;
		}
	}
}
