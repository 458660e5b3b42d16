/*
 * Feeds a list of selectable subscription tags. Each row shows the tag name, a coloured article
 * count, a rounded image and a delete button. getView reuses rows through a TagViewHolder tag and,
 * on each bind, attaches a select listener and a TagRemoveClickListener; the remove listener edits
 * this adapter's list and the database directly. setTags swaps the whole list and refreshes.
 */
package com.brabedex.wemedia.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brabedex.common.util.DimenUtil;
import com.brabedex.common.util.Logger;
import com.brabedex.wemedia.R;
import com.brabedex.wemedia.info.SubscriptionTags;
import com.brabedex.wemedia.listener.JsonReplyListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

import org.json.JSONObject;

public class TagsSelectAdapter extends BaseAdapter implements JsonReplyListener {
	private int screenWidth = 0;
	private int padding = 0;
	
	List tags;
	Context context;
	private boolean loading = false;
	private boolean selectable;
	protected ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;

	/**
	 * Requires an Activity context, since the screen width is read through a cast to Activity.
	 */
	public TagsSelectAdapter(Context context, List tags, boolean selectable) {
		this.tags = tags;
		this.context = context;
		this.selectable = selectable;

		imageLoader = ImageLoader.getInstance();
		// Uses the same stub and cache settings as the grid adapter, but with 20-pixel corners.
		displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ic_stub)
		.showImageForEmptyUri(R.drawable.ic_stub).showImageOnFail(R.drawable.ic_stub).cacheInMemory(true).cacheOnDisk(true)
		.displayer(new RoundedBitmapDisplayer(20)).bitmapConfig(Bitmap.Config.RGB_565)
		.imageScaleType(ImageScaleType.EXACTLY_STRETCHED).build();
		screenWidth = ((Activity)context).getWindowManager().getDefaultDisplay().getWidth();
		padding = DimenUtil.dpToPx(context, 10.0);
	}
	

	@Override
	public void onJsonReply(int tag, JSONObject json) {
		Logger.printLog("TagsAdapter----"+json);
		loading = false;

	}

	/**
	 * Replaces the list reference and redraws; passing null makes getCount return 0.
	 */
	public void setTags(List tags) {
		this.tags = tags;
		notifyDataSetChanged();
	}




	@Override
	public int getCount() {
		return tags != null ? tags.size():0;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the SubscriptionTags object at it.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}


	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		TagViewHolder holder = null;
		if (convertView == null) {
			holder = new TagViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_select_tag, null);

			holder.tagContainer = (RelativeLayout) convertView.findViewById(R.id.item_select_tag_container);
			holder.tagImage = (ImageView) convertView.findViewById(R.id.item_select_tag_image);
			holder.titleView = (TextView) convertView.findViewById(R.id.item_select_tag_title);
			holder.countView = (TextView) convertView.findViewById(R.id.item_select_tag_count);
			holder.deleteButton = (RelativeLayout) convertView.findViewById(R.id.item_delete_tag_button);
			convertView.setTag(holder);
		} else {
			holder = (TagViewHolder) convertView.getTag();
		}
		// Both listeners are rebuilt on each bind so a recycled row acts on its current position;
		// TagRemoveClickListener reads this adapter's tags and context fields directly.
		holder.tagContainer.setOnClickListener(new TagsSelectClickListener(this, position));
		holder.deleteButton.setOnClickListener(new TagRemoveClickListener(this, position));

		holder.titleView.setText(((SubscriptionTags)tags.get(position)).getTagName());
        // The count is followed by one fixed character, and the span colours everything but that
        // last character. For count 42 the text has three characters, and indices 0 and 1 are
        // coloured.
        String countText = ((SubscriptionTags)tags.get(position)).getArticleCounts() + "\u01aa";
        SpannableStringBuilder spannableContent = new SpannableStringBuilder(countText);
        spannableContent.setSpan(new ForegroundColorSpan(Color.parseColor("#4fa5e0")),0,countText.length()-1,Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		holder.countView.setText(spannableContent);
		// Loading is asynchronous, and the stub image shows until the tag's image arrives.
		imageLoader.displayImage(((SubscriptionTags)tags.get(position)).getImagUrl(), holder.tagImage, displayOptions);
		return convertView;
	}
}
