/*
 * Binds topic ranking rows: a rank badge, the topic title, a participant count, the community and
 * author names, and either one large image or up to three square thumbnails. getView inflates a
 * row and fills an ItemHolder only for new views. bindView then sets the row's fields on each
 * call, so recycled rows show no stale content. Screen-derived sizes and badge ids are static and
 * computed by the first constructor.
 */
package com.brabedex.wemedia.square.views.adapters;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brabedex.common.util.ScreenInfo;
import com.brabedex.wemedia.MainTabActivity;
import com.brabedex.wemedia.R;
import com.brabedex.wemedia.base.adapter.BaseListAdapter;
import com.brabedex.wemedia.base.beans.HomeTopBean;
import com.brabedex.wemedia.base.beans.ImageBean;
import com.brabedex.wemedia.util.CommonUtils;
import com.brabedex.wemedia.util.ImageLoader;

public  class TopicAdapter  extends  BaseListAdapter{
	
	public TopicAdapter() {
		// itemWidth doubles as the "not yet computed" flag. Three thumbnails plus four margins
		// fill the screen: with a 39-px margin on a 1080-px screen, itemWidth is (1080 − 156) / 3
		// = 308.
		if (itemWidth == 0)
		{
			margin = ScreenInfo.dpToPx(13);
			itemWidth = (ScreenInfo.screenWidth - (margin *4))/ 3;
			rankIcons[0] = R.drawable.icon_ranking_topic_1;
			rankIcons[1] = R.drawable.icon_ranking_topic_2;
			rankIcons[2] = R.drawable.icon_ranking_topic_3;
			rankIcons[3] = R.drawable.icon_ranking_topic_4;
			rankIcons[4] = R.drawable.icon_ranking_topic_5;
			rankIcons[5] = R.drawable.icon_ranking_topic_6;
			rankIcons[6] = R.drawable.icon_ranking_topic_7;
			rankIcons[7] = R.drawable.icon_ranking_topic_8;
			rankIcons[8] = R.drawable.icon_ranking_topic_9;
			rankIcons[9] = R.drawable.icon_ranking_topic_10;
		}
	}
	
	static int itemWidth;
	static int margin;
	static int[] rankIcons = new int[10];
	private  void bindView(ItemHolder holder, int position) {
		// Any exception is only printed, so a row may be left partly bound.
		try {
			HomeTopBean item = (HomeTopBean)this.getItem(position);
			holder.date.setVisibility(View.INVISIBLE);
			holder.praise.setVisibility(View.VISIBLE);
			holder.pictureLayout.setVisibility(View.VISIBLE);
			holder.avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// The position indexes the badge array, so item 0 shows icon_ranking_topic_1.
			holder.picture.setImageResource(rankIcons[position]);
			// An empty title hides the label rather than showing blank text.
			if (TextUtils.isEmpty(item.getTitle()))
				holder.praise.setVisibility(View.GONE);
			else
				holder.praise.setText(item.getTitle());
			holder.title.setVisibility(View.VISIBLE);
			int aa = CommonUtils.parseIntSafe(item.getArticle_num());
			// Shows one less than the article count: "5" is shown as 4.
			holder.title.setText("" + (aa - 1) + "参与");
			// Shown as "community title|author name".
			holder.description.setText(item.getComuBrief().getTitle() + "|" + item.getUser().getName());
			ImageBean[] images = item.getImages();
			// With no images, the whole image area is hidden.
			if (images.length > 0)
			{
				holder.topLayout.setVisibility(View.VISIBLE);
				String first = images[0].getImgUrl();
				String second = null;
				String third = null;
				// A single image goes in the large view, sized to the image's own width and height
				// with side margins; the row of small thumbnails is hidden.
				if (images.length == 1)
				{
					holder.bottomLayout.setVisibility(View.VISIBLE);
					holder.actionBar.setVisibility(View.GONE);
					RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(CommonUtils.parseIntSafe(images[0].getWidth()), CommonUtils.parseIntSafe(images[0].getHeight()));
					params.setMargins(margin, 0, margin, 0);
					holder.avatar.setLayoutParams(params);	
					ImageLoader.showImage(holder.avatar, first);
					// the single image is shown large, the small slots get no image
					first = null;
				}
				else
				{
					// Two or more images use the thumbnail row: two fill the first two slots and
					// hide the third, and three or more fill all three slots. Images past the
					// third are not shown.
					holder.bottomLayout.setVisibility(View.GONE);
					holder.actionBar.setVisibility(View.VISIBLE);
					if (images.length == 2)
					{
						second = images[1].getImgUrl();
						holder.shareIcon.setVisibility(View.GONE);
					}
					else
					{
						second = images[1].getImgUrl();
						third = images[2].getImgUrl();
						holder.shareIcon.setVisibility(View.VISIBLE);
					}
				}
				// Placeholders are set first, so a recycled row does not keep an earlier row's
				// thumbnails while new ones load; a null URL leaves the placeholder in place.
				holder.likeIcon.setImageResource(R.drawable.pic_default);
				holder.commentIcon.setImageResource(R.drawable.pic_default);
				holder.shareIcon.setImageResource(R.drawable.pic_default);
				if (first != null)
					ImageLoader.showImage(holder.likeIcon, first);
				if (second != null)
					ImageLoader.showImage(holder.commentIcon, second);
				if (third != null)
					ImageLoader.showImage(holder.shareIcon, third);
			}
			else
			{
				holder.topLayout.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		//viewHolder不为空则复用，否则从布局文件构造
		if(convertView == null){
			// Inflating against the parent without attaching keeps the parent's layout params for
			// the row.
			convertView = this.getInflater().inflate(R.layout.ranking_topic_item, parent , false);
			ItemHolder holder = new ItemHolder(this);
			holder.name = (TextView)convertView.findViewById(R.id.item2_name);
			holder.date = (TextView)convertView.findViewById(R.id.tv_ugc_date);
			holder.praise = (TextView)convertView.findViewById(R.id.tv_ugc_praise);
			holder.avatar = (ImageView)convertView.findViewById(R.id.ugc_avatar1);
			holder.pictureLayout = (RelativeLayout)convertView.findViewById(R.id.picture_layout2);
			holder.description = (TextView)convertView.findViewById(R.id.item2_description);
			holder.title = (TextView)convertView.findViewById(R.id.item2_title);
			// The large image starts full width and half the screen width tall; bindView replaces
			// these params for single-image rows.
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, MainTabActivity.screenWidth/2);
			params.setMargins(margin, 0,0, 0);
			holder.avatar.setLayoutParams(params);	
			holder.topLayout = (RelativeLayout)convertView.findViewById(R.id.top_layout);
			holder.bottomLayout = (RelativeLayout)convertView.findViewById(R.id.ugc_bottom_layout1);
			holder.actionBar = (LinearLayout)convertView.findViewById(R.id.action_bar);
			holder.likeIcon = (ImageView)convertView.findViewById(R.id.like_icon);
			holder.commentIcon = (ImageView)convertView.findViewById(R.id.comment_icon);
			holder.shareIcon = (ImageView)convertView.findViewById(R.id.share_icon);
			holder.picture = (ImageView)convertView.findViewById(R.id.picture);
			// Each thumbnail is an itemWidth square with a left margin; the three views share one
			// params object.
			LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(itemWidth, itemWidth);
			params1.setMargins(margin, 0,0, 0);
			holder.likeIcon.setLayoutParams(params1);
			holder.commentIcon.setLayoutParams(params1);
			holder.shareIcon.setLayoutParams(params1);
			convertView.setTag(holder);
		}
		ItemHolder holder = (ItemHolder)convertView.getTag();
		this.bindView(holder, position);
		return convertView;
	}
}
