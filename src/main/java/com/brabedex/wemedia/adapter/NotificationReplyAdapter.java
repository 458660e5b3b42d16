/*
 * Binds NotificationReplyInfo items from a raw List into record_notif_item rows, showing the reply
 * text, the middle segment of the date, the content and an avatar. Avatars go through the
 * Universal Image Loader singleton, which every adapter instance initializes with a default
 * configuration. addReply appends one reply and invalidates the list.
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

import com.brabedex.common.util.StringUtils;
import com.brabedex.wemedia.R;
import com.brabedex.wemedia.info.NotificationReplyInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

/**
 * Notification replies list. Row 0 always shows the system message icon instead of an avatar.
 */
public class NotificationReplyAdapter extends BaseAdapter {

	LayoutInflater inflater;
	/**
	 * Stored as passed. It may be null until addReply creates it.
	 */
	List replies;
	protected ImageLoader imageLoader = null;
	protected ImageLoaderConfiguration loaderConfig;
	private DisplayImageOptions displayOptions;

	public NotificationReplyAdapter(Context context, List replies) {
		inflater = LayoutInflater.from(context);
		this.replies = replies;
		imageLoader = ImageLoader.getInstance();
		loaderConfig = ImageLoaderConfiguration.createDefault(context);
		// init is called on the process-wide singleton each time an adapter is constructed.
		imageLoader.init(loaderConfig);

		// Empty or failed URLs show the default avatar. RGB_565 uses 2 bytes per pixel instead of
		// 4. Corners are rounded with a 50 px radius. Images are cached in memory and on disk.
		displayOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.common_default_avatar_bg)
				.showImageOnFail(R.drawable.common_default_avatar_bg).cacheInMemory(true).cacheOnDisk(true)
				.displayer(new RoundedBitmapDisplayer(50)).bitmapConfig(Bitmap.Config.RGB_565)
				.build();
	}

	/**
	 * The list is created on first add, so an adapter built with null still accepts replies.
	 */
	public void addReply(NotificationReplyInfo reply) {
		if (replies == null) {
			replies = new ArrayList();
		}
		replies.add(reply);
		// Each add invalidates the whole data set instead of only notifying a change.
		notifyDataSetInvalidated();
	}

	public int getCount() {
		return replies != null ? replies.size() : 0;
	}

	/**
	 * Always null, and getItemId always returns 0. Rows read replies directly.
	 */
	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View view, ViewGroup parent) {
		ReplyViewHolder holder;
		
		if (view == null) {
			holder = new ReplyViewHolder();
			// The row is inflated without a parent, and its holder is kept as the tag for reuse.
			view = inflater.inflate(R.layout.record_notif_item, null);
			
			holder.replyText= (TextView) view.findViewById(R.id.remind_text);
			holder.dateText= (TextView) view.findViewById(R.id.remind_time);
			holder.contentText = (TextView) view.findViewById(R.id.remind_content_text);
			holder.avatar = (ImageView) view.findViewById(R.id.remind_img_bg);
			
			view.setTag(holder);
		}else {
			holder = (ReplyViewHolder) view.getTag();
		}
		
		// Read for every row, although row 0 does not use it.
		String imgUrl = ((NotificationReplyInfo) replies.get(position)).getImgUrl();
		
		// Position 0 ignores imgUrl entirely.
		if (position == 0) {
			holder.avatar.setImageResource(R.drawable.icon_system_msg);
		} else {
			// A null URL starts no image load for that row.
			if (imgUrl != null) {
				imageLoader.displayImage(imgUrl, holder.avatar, displayOptions);
			}
		}
		
		holder.replyText.setText(((NotificationReplyInfo) replies.get(position)).getmReply());
		holder.dateText.setText(StringUtils.getMiddleSegment(((NotificationReplyInfo) replies.get(position)).getmDate()));
		holder.contentText.setText(((NotificationReplyInfo) replies.get(position)).getmContent());
			
		return view;
	}

}
