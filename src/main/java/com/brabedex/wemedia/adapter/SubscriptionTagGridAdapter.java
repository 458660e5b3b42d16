/*
 * Binds a grid of subscription tag cells. Each cell shows the tag's cover image, its name, an
 * article count and a subscribed mark. The constructor works out a square cell size from the
 * Activity's screen width and decodes one shared placeholder. getView builds or recycles a holder,
 * sizes the cover and bottom bar to that square, and attaches a new SubscriptionTagClickListener
 * for the position. setTags swaps the list and redraws the grid.
 */
package com.brabedex.wemedia.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brabedex.common.util.BitmapUtils;
import com.brabedex.common.util.Logger;
import com.brabedex.common.util.ResourceUtil;
import com.brabedex.doufu.R;
import com.brabedex.wemedia.info.SubscriptionTags;
import com.brabedex.wemedia.listener.JsonReplyListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

import org.json.JSONObject;

/**
 * Adapter for the subscription tag cells. Its JSON replies are only logged, and they clear the
 * requesting flag.
 */
public class SubscriptionTagGridAdapter extends BaseAdapter implements
		JsonReplyListener {
	Context context;
	/**
	 * Elements are cast to SubscriptionTags on each bind, so any other element type throws
	 * ClassCastException in getView.
	 */
	List tags;
	private LayoutInflater inflater;
	protected ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;
	private int screenWidth = 0;
	private int itemSpacing = 0;
	private int itemSize = 0;
	private Drawable placeholderDrawable = null;
	private boolean requesting = false;

	public SubscriptionTagGridAdapter(Context context, List tags) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.tags = tags;

		imageLoader = ImageLoader.getInstance();
		// Images are cached in memory and on disk, decoded as RGB_565 (two bytes per pixel, no
		// alpha), stretched exactly to the view size, and drawn with a 10-pixel corner radius.
		displayOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.displayer(new RoundedBitmapDisplayer(10))
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				.build();

		// The context must be an Activity. Any other Context makes this cast throw
		// ClassCastException.
		screenWidth = ((Activity) context).getWindowManager()
				.getDefaultDisplay().getWidth();
		// Sizes scale with screen width. On a 720 px screen, spacing is 720/40 = 18 px and
		// itemSize is 240 - 24 = 216 px.
		itemSpacing = screenWidth / 40;
		itemSize = screenWidth / 3 - screenWidth / 30;
		// The placeholder is decoded once here, and every cell's bottom bar shares it.
		Bitmap bitmap = BitmapUtils.processBitmap(ResourceUtil.decodeResource(
				context.getResources(), R.drawable.loading_bg_second));
		placeholderDrawable = new BitmapDrawable(context.getResources(), bitmap);
		requesting = false;
	}

	@Override
	public int getCount() {
		int count = 0;
		// A null list counts as empty, so the grid shows nothing until setTags supplies one.
		if (tags != null) {
			count = tags.size();
		}

		return count;
	}

	@Override
	public Object getItem(int position) {
		// getItem and getItemId return null and 0 for every position, so callers must read tag
		// data from tags, not through these accessors.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SubscriptionTagViewHolder holder = null;
		if (convertView == null) {
			holder = new SubscriptionTagViewHolder();
			// Inflating with a null parent drops the layout root's own layout parameters, and the
			// explicit square sizes below take their place.
			convertView = inflater.inflate(R.layout.cell_subscription_tags,
					null);
			holder.container = (RelativeLayout) convertView
					.findViewById(R.id.subscription_tags_container);
			holder.cover = (ImageView) convertView
					.findViewById(R.id.subscription_tags_cover);
			// One itemSize-by-itemSize params object is given to both the cover and the bottom
			// bar, so both fill the same square.
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					itemSize, itemSize);
			holder.cover.setLayoutParams(params);
			// FIT_XY stretches the cover to fill the square whatever its aspect ratio.
			holder.cover.setScaleType(ImageView.ScaleType.FIT_XY);
			holder.cover.setAdjustViewBounds(true);
			holder.subscribedMark = (ImageView) convertView
					.findViewById(R.id.subscription_mark);
			holder.bottomBar = (LinearLayout) convertView
					.findViewById(R.id.subscription_tags_bottom_bar);
			holder.bottomBar.setLayoutParams(params);
			holder.title = (TextView) convertView
					.findViewById(R.id.subscription_tags_title);
			holder.countText = (TextView) convertView
					.findViewById(R.id.subscription_tags_count_text);
			// The holder is stored as the view's tag, so a recycled cell skips the findViewById
			// lookups.
			convertView.setTag(holder);
		} else {
			holder = (SubscriptionTagViewHolder) convertView.getTag();
		}

		// This is set on every bind, including for recycled cells.
		holder.bottomBar.setBackgroundDrawable(placeholderDrawable);
		// The cover is loaded from the tag's image URL with the cached, rounded options built in
		// the constructor.
		imageLoader.displayImage(((SubscriptionTags) tags.get(position)).getImagUrl(),
				holder.cover, displayOptions);
		// 加载文字
		if (((SubscriptionTags) tags.get(position)).getTagName().length() > 5) {
			// Names longer than five characters get 14 sp instead of 16 sp.
			holder.title.setTextSize(14);
		} else {
			holder.title.setTextSize(16);
		}
		holder.title
				.setText(((SubscriptionTags) tags.get(position)).getTagName());
		// The count text is the article count followed by a fixed suffix character.
		holder.countText.setText(((SubscriptionTags) tags.get(position))
				.getArticleCounts() + "\u01aa");
		// Both branches set visibility, so a recycled cell never keeps another tag's mark.
		if (((SubscriptionTags) tags.get(position)).isSubscibe()) {
			holder.subscribedMark.setVisibility(View.VISIBLE);
		}else {
			holder.subscribedMark.setVisibility(View.GONE);
		}
		// A new listener captures this position on each bind. It reads tags only at click time, so
		// that index must still exist when the cell is clicked.
		holder.container.setOnClickListener(new SubscriptionTagClickListener(
				this, position));
		return convertView;
	}

	@Override
	public void onJsonReply(int what, JSONObject msg) {
		// msg is dereferenced here, so a null reply throws.
		Logger.printLog(msg.toString() + "-----flag----" + what);
		requesting = false;
	}
	/**
	 * The caller's list is kept by reference, not copied. getView and the click listeners read it
	 * directly.
	 */
	public void setTags(List tags) {
		
		this.tags = tags;
		// notifyDataSetChanged makes the grid call getCount and getView again, so the new list is
		// drawn. Passing null empties the grid.
		notifyDataSetChanged();
	}
	
}
