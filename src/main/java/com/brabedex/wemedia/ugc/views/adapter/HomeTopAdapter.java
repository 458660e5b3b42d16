/*
 * Binds topic beans into ugc_item rows. Each row shows the author, a floor number, the publish
 * time, a description, a comment count, up to six thumbnails in two rows of three, and an optional
 * audio button. Every getView call inflates a new row, builds a UgcItemViewHolder and binds it,
 * wiring listeners for image preview, the author's profile and the topic page. The adapter
 * registers with the EventBus on construction. When a HomeTopBean event with a matching id
 * arrives, onEvent copies either the article count or the comment count into the stored bean and
 * refreshes the list. Thumbnail width and margin are static and shared by all instances.
 */
package com.brabedex.wemedia.ugc.views.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brabedex.common.util.ScreenInfo;
import com.brabedex.wemedia.R;
import com.brabedex.wemedia.audio.view.component.AudioPlayButton;
import com.brabedex.wemedia.base.adapter.BaseListAdapter;
import com.brabedex.wemedia.base.beans.HomeTopBean;
import com.brabedex.wemedia.event.BusListener;
import com.brabedex.wemedia.event.EventBus;
import com.brabedex.wemedia.group.beans.GroupInfoBean;
import com.brabedex.wemedia.util.CommonUtils;
import com.brabedex.wemedia.util.ImageLoader;

import java.util.ArrayList;

public class HomeTopAdapter extends BaseListAdapter implements BusListener {

	static int defaultMode = 0;
	static int alternateMode = 1;

	Activity activity;
	GroupInfoBean group;

	/**
	 * Zero means the size has not been computed yet. The first instance fills itemWidth and
	 * margin, and later instances reuse them.
	 */
	static int itemWidth = 0;
	static int margin = 0;

	public HomeTopAdapter(Activity act, GroupInfoBean group) {
		this.activity = act;
		this.group = group;
		if (itemWidth == 0) {
			margin = ScreenInfo.dpToPx(13.0F);
			// Three tiles share the screen minus four margins. With a 1080 px screen and a 40 px
			// margin: (1080 - 160) / 3 = 306 px per tile.
			itemWidth = (ScreenInfo.screenWidth - margin * 4) / 3;
		}
		// From this point on, events posted on the bus reach onEvent.
		EventBus.getInstance().register(this);
	}

	private void bindView(View view, int position) {
		try {
			UgcItemViewHolder holder = (UgcItemViewHolder) view.getTag();
			HomeTopBean bean = (HomeTopBean) getItems().get(position);
			// A null item leaves the freshly inflated row unbound.
			if (bean != null) {
				holder.audioPlayButton.setVisibility(View.GONE);
				// The floor label counts from one, so position 0 shows "1楼".
				holder.commentCountView.setText((position + 1) + "楼");
				holder.dividerView.setVisibility(View.GONE);
                holder.moreView.setVisibility(View.GONE);
				holder.avatarView
						.setImageResource(R.drawable.default_user_icon);
				ArrayList<String> imageUrls = new ArrayList<String>();
				int imgNum = CommonUtils.parseIntSafe(bean.getImgNum());
				for (int i = 0; i < imgNum; i++) {
					// The preview list is built from each image's path with a fixed prefix,
					// separate from the getImgUrl values used for display. The images array must
					// hold at least imgNum entries, or the catch below ends the binding.
					imageUrls
							.add("http://images.example/" + bean.getImages()[i].getPath());
				}

                // Every tile is first reset to a placeholder, a hidden state and a square
                // itemWidth size. INVISIBLE keeps the tile's space; only the tiles needed below
                // are shown.
                for (int i = 0; i < holder.imageViews.length; i++){
                    holder.imageViews[i].setImageResource(R.drawable.background_default);
					holder.imageViews[i].setVisibility(View.INVISIBLE);
					holder.imageViews[i].getLayoutParams().width = itemWidth;
					holder.imageViews[i].getLayoutParams().height = itemWidth;
					// Indices 1, 2, 4 and 5 get a left margin, so each row of three spans 3 × 306
					// + 2 × 40 = 998 px, which is 1080 minus two outer margins.
					if (i != 0 && i != 3){
						((LinearLayout.LayoutParams) holder.imageViews[i].getLayoutParams()).setMargins(margin, 0, 0, 0);
					}
                    // Each tile gets the whole URL list plus its own index as the page to open
                    // first.
                    holder.imageViews[i]
                            .setOnClickListener(new ImagePreviewClickListener(this, imageUrls,
                                    i));
                }

                ImageLoader.showImage(holder.avatarView, bean.getUser().getIcon());
				holder.titleView.setText(bean.getUser().getName());
                String ownerId = bean.getUser().getUserId();
                // The avatar and the name both open the same author profile.
                holder.avatarView.setOnClickListener(new OwnerProfileClickListener(this, ownerId, holder));
                holder.titleView.setOnClickListener(new NameProfileClickListener(this, ownerId, holder));

				if (TextUtils.isEmpty(bean.getDes())) {
					holder.timeView.setVisibility(View.GONE);
				} else {
					holder.timeView.setVisibility(View.VISIBLE);
					holder.timeView.setText(bean.getDes());
				}
				// The view named nameView receives the relative publish time. A non-numeric
				// publish_time makes parseLong throw, which the catch below handles.
				holder.nameView.setText(CommonUtils.formatRelativeTime(Long
						.parseLong(bean.getPublish_time())));
				holder.contentView.setText(CommonUtils
						.parseIntSafe(bean.getActionMsg().getComment_times())
						+ "评论");
				// The divider appears for any images, and the more indicator only when there are
				// more than three.
				if (imgNum > 0){
					holder.dividerView.setVisibility(View.VISIBLE);
				}
                if (imgNum > 3){
                    holder.moreView.setVisibility(View.VISIBLE);
                }
                // A single image is shown at its natural size with weight 0. The other two
                // first-row tiles are GONE so they take no space, while tiles 3–5 stay INVISIBLE
                // from the reset loop.
                if (imgNum == 1){
					holder.imageViews[0].setVisibility(View.VISIBLE);
					holder.imageViews[0].getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
					holder.imageViews[0].getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
					((LinearLayout.LayoutParams) holder.imageViews[0].getLayoutParams()).weight = 0;
					ImageLoader.showImage(holder.imageViews[0], bean.getImages()[0].getImgUrl());
                    holder.imageViews[1].setVisibility(View.GONE);
                    holder.imageViews[2].setVisibility(View.GONE);
				}else {
					// With two or more images, the first imgNum tiles are shown at the square
					// size. A count above the number of tiles throws and is caught below.
					for (int i = 0; i < imgNum; i++){
						holder.imageViews[i].setVisibility(View.VISIBLE);
						ImageLoader.showImage(holder.imageViews[i], bean.getImages()[i].getImgUrl());
					}
				}

                holder.shareView.setOnClickListener(new TopicClickListener(this, bean));
                // The audio button was hidden at the start of binding and reappears only when the
                // topic has a play URL.
                if (!TextUtils.isEmpty(bean.getPlay_url())){
                    holder.audioPlayButton.setVisibility(View.VISIBLE);
                    holder.audioPlayButton.setPlayUrl(bean.getPlay_url());
                    holder.audioPlayButton.setAudioLength(CommonUtils.parseIntSafe(bean.getLength()));
                }

			}
		} catch (Exception e) {
			// Any failure prints the trace and leaves the row bound only up to the step that
			// failed.
			e.printStackTrace();
		}

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call, so the views are looked up again each time and the
		// passed-in view is not reused.
		convertView = getInflater().inflate(R.layout.ugc_item, null);
		convertView.setClickable(true);

		UgcItemViewHolder item = new UgcItemViewHolder(this);

		item.avatarView = (ImageView) convertView.findViewById(R.id.avatar);
		item.titleView = (TextView) convertView.findViewById(R.id.name);
		item.nameView = (TextView) convertView.findViewById(R.id.timeText);
		item.timeView = (TextView) convertView.findViewById(R.id.timeView);
		item.contentView = (TextView) convertView.findViewById(R.id.content);
		item.shareView = convertView.findViewById(R.id.shareButton);
        item.commentCountView = (TextView) convertView.findViewById(R.id.commentCountText);
        item.dividerView = convertView.findViewById(R.id.divider_view);
        item.moreView = convertView.findViewById(R.id.more_image);

		// Indices 0–2 form the first row and 3–5 the second, matching the margin rule in bindView.
		item.imageViews[0] = (ImageView) convertView.findViewById(R.id.imageView00);
		item.imageViews[1] = (ImageView) convertView.findViewById(R.id.imageView01);
		item.imageViews[2] = (ImageView) convertView.findViewById(R.id.imageView02);
		item.imageViews[3] = (ImageView) convertView.findViewById(R.id.imageView10);
		item.imageViews[4] = (ImageView) convertView.findViewById(R.id.imageView11);
		item.imageViews[5] = (ImageView) convertView.findViewById(R.id.imageView12);

        item.audioPlayButton = (AudioPlayButton) convertView.findViewById(R.id.audio_btn);

		convertView.setTag(item);
		bindView(convertView, position);
		return convertView;
	}

	@Override
	public void onEvent(Object event) {
		try {
			if (event != null && event instanceof HomeTopBean) {
				HomeTopBean bean = (HomeTopBean) event;
				for (Object object : getItems()) {
					if (object != null && object instanceof HomeTopBean) {
						HomeTopBean topicBean = (HomeTopBean) object;
						// Topics are matched by id; a null id throws and is caught below.
						if (topicBean.getId().equals(bean.getId())) {
							// 找到了,更新计数
							int object_type = CommonUtils
									.parseIntSafe(topicBean.getObject_type());
							int topic_type = CommonUtils
									.parseIntSafe(topicBean.getTopic_type());
							// For example, object_type 5 with topic_type 16 or 17 copies the
							// article count, while object_type 5 with topic_type 3 copies the
							// comment count.
							if (object_type == 5
									&& (topic_type == 16 || topic_type == 17)) {
								// 这几种类型更新文章数
								topicBean.setArticle_num(bean.getArticle_num());
								notifyDataSetChanged();
							} else {
								// 其他类型更新评论计数
								topicBean.getActionMsg()
										.setComment_times(
												bean.getActionMsg()
														.getComment_times());
								notifyDataSetChanged();
							}
							// Only the first bean with a matching id is updated.
							break;
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
