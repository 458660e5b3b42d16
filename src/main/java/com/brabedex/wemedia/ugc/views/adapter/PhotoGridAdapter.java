/*
 * Shows thumbnails of the images picked for a post from the shared ImageSelectorData lists, plus
 * an add tile, capped at six cells. loadBitmaps starts an ImageLoadTask thread that turns pending
 * paths into bitmaps and messages the handler. UpdateHandler then calls notifyDataSetChanged,
 * which also sets the grid's width to the cell count times imageSize.
 */
package com.brabedex.wemedia.ugc.views.adapter;

import android.annotation.SuppressLint;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.brabedex.common.util.ScreenInfo;
import com.brabedex.wemedia.R;
import com.brabedex.wemedia.base.adapter.BaseListAdapter;
import com.brabedex.wemedia.util.multipleImageSelector.ImageSelectorData;
import com.brabedex.wemedia.ugc.views.NewUGCMainActivity;

/**
 * 发帖页面的图片Grid的Adapter
 */
@SuppressLint("HandlerLeak")
public class PhotoGridAdapter extends BaseListAdapter {

	NewUGCMainActivity activity;
	static int imageSize = ScreenInfo.dpToPx(60.0F);

	/**
	 * A Handler built without a looper binds to the constructing thread, so the adapter must be
	 * created on a thread with a looper, normally the UI thread.
	 */
	Handler handler = new UpdateHandler(this);

	public PhotoGridAdapter(NewUGCMainActivity activity) {
		this.activity = activity;
		inflater3 = LayoutInflater.from(activity);
	}

	private LayoutInflater inflater3;

	private int selectedIndex = -1;

	public void refresh() {
		loadBitmaps();
	}

	/**
	 * Each call starts a new thread.
	 */
	public void loadBitmaps() {
		new Thread(new ImageLoadTask(this)).start();
	}

	@Override
	public int getCount() {
		// Zero bitmaps give zero cells. One to five bitmaps give one extra add cell, so 3 bitmaps
		// give 4 cells. Six or more give exactly 6.
		return ImageSelectorData.bitmaps.size() == 0 ? 0 : ImageSelectorData.bitmaps
				.size() < 6 ? ImageSelectorData.bitmaps.size() + 1
				: 6;
	}

	@Override
	public Object getItem(int position) {
		// Cells are drawn from ImageSelectorData, not from the base class's items.
		return null;
	}

	@Override
	public long getItemId(int id) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PhotoViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater3.inflate(R.layout.photo_cell, parent, false);
			holder = new PhotoViewHolder(this);
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.thumbnail_image_view);
			convertView.setTag(holder);
		} else {
			holder = (PhotoViewHolder) convertView.getTag();
		}

		// The cell just after the last bitmap is the add tile.
		if (position == ImageSelectorData.bitmaps.size()) {
			holder.imageView.setImageBitmap(BitmapFactory.decodeResource(
					activity.getResources(), R.drawable.select_pic));
			if (position == 6) {
				holder.imageView.setVisibility(View.GONE);
			}
		} else {
			holder.imageView.setImageBitmap(ImageSelectorData.bitmaps.get(position));
		}

		return convertView;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		if (activity.imageGrid != null) {
			int count = getCount();
			ViewGroup.LayoutParams layoutParams = activity.imageGrid.getLayoutParams();
			// The grid grows to fit its cells; 4 cells make it 4 × imageSize wide.
			layoutParams.width = count * imageSize;
		}
	}

}
