/*
 * Feeds a grid with SubscriptionTags cells. Each cell shows the tag name, an article-count line
 * with a coloured number and a rounded cover image loaded through Universal Image Loader; even
 * positions also show a bottom divider. getView caches cell views in a TagItemHolder tag and
 * attaches a fresh position-bound click listener on every bind. JSON replies only clear the
 * loading flag.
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

/**
 * Grid of subscription tags. Tapping a cell opens the tag through TagsGridClickListener.
 */
public class TagsGridAdapter extends BaseAdapter implements JsonReplyListener {
	private int screenWidth = 0;
	private int padding = 0;
	
	/**
	 * The list passed in is stored by reference, so changes made to it elsewhere appear after the
	 * next refresh.
	 */
	List<SubscriptionTags> tags;
	Context context;
	private boolean loading = false;
	private boolean selectable;
	protected ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;

	/**
	 * The context must be an Activity, because the constructor casts it to read the screen width;
	 * any other Context throws ClassCastException.
	 */
	public TagsGridAdapter(Context context, List tags, boolean selectable) {
		this.tags = tags;
		this.context = context;
		this.selectable = selectable;

		imageLoader = ImageLoader.getInstance();
		// Loading, empty-URI and failed images all show the same stub. Images are cached in memory
		// and on disk, drawn with 10-pixel rounded corners and decoded as RGB_565.
		displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ic_stub)
		.showImageForEmptyUri(R.drawable.ic_stub).showImageOnFail(R.drawable.ic_stub).cacheInMemory(true).cacheOnDisk(true)
		.displayer(new RoundedBitmapDisplayer(10)).bitmapConfig(Bitmap.Config.RGB_565)
		.imageScaleType(ImageScaleType.EXACTLY_STRETCHED).build();
		screenWidth = ((Activity)context).getWindowManager().getDefaultDisplay().getWidth();
		padding = DimenUtil.dpToPx(context, 10.0);
	}
	

	/**
	 * Logs the reply and clears the loading flag; the tag and JSON are not otherwise used.
	 */
	@Override
	public void onJsonReply(int tag, JSONObject json) {
		Logger.printLog("TagsAdapter----"+json);
		loading = false;

	}




	@Override
	public int getCount() {
		// A null list counts as empty.
		return tags != null ? tags.size():0;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the SubscriptionTags object at it.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TagItemHolder holder = null;
		if (convertView == null) {
			holder = new TagItemHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.item_tag_grid, null);
            holder.container = (RelativeLayout) convertView.findViewById(R.id.tag_grid_container);
            holder.coverImage = (ImageView) convertView.findViewById(R.id.tag_grid_image);
            holder.topDivider = (View) convertView.findViewById(R.id.tag_grid_top_divider);
            holder.bottomDivider = (View) convertView.findViewById(R.id.tag_grid_bottom_divider);
            holder.titleText = (TextView)convertView.findViewById(R.id.tag_grid_title);
            holder.subtitleText = (TextView)convertView.findViewById(R.id.tag_grid_subtitle);
			convertView.setTag(holder);
		} else {
			holder = (TagItemHolder) convertView.getTag();
		}
        // Positions 0, 2, 4 and so on show the bottom divider; odd positions hide it. Both
        // branches set visibility, so recycled cells never keep a stale state.
        if(position%2==0){
            holder.bottomDivider.setVisibility(View.VISIBLE);
        }else{
            holder.bottomDivider.setVisibility(View.GONE);
        }
        holder.titleText.setText(((SubscriptionTags)tags.get(position)).getTagName());
        // The article count is joined with a string resource, giving for example the number 12
        // followed by the resource text.
        String countText = ((SubscriptionTags)tags.get(position)).getArticleCounts() + context.getResources().getString(R.string.tag_subtitle);
        SpannableStringBuilder spannableContent = new SpannableStringBuilder(countText);
        // Colours every character except the last; for a five-character text the span covers
        // indices 0 to 3.
        spannableContent.setSpan(new ForegroundColorSpan(Color.parseColor("#4fa5e0")),0,countText.length()-1,Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        holder.subtitleText.setText(spannableContent);
        // A new listener is set on every bind because a recycled cell may now show a different
        // position.
        holder.container.setOnClickListener(new TagsGridClickListener(this,position));
		imageLoader.displayImage(((SubscriptionTags)tags.get(position)).getImagUrl(), holder.coverImage, displayOptions);
		return convertView;
	}
}
