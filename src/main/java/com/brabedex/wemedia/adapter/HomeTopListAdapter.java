/*
 * Builds the rows of the home feed list, giving each HomeTopBean a different layout according to
 * its object_type. getItemViewType turns that string into one of the type constants. getView
 * inflates the layout and a matching holder the first time it sees a type and keeps the holder as
 * the view's tag, or takes the holder back from a recycled view, then fills it from the bean.
 * Image views get a placeholder before ImageLoader is asked for the URL. setItems and addItems
 * replace or extend the adapter's own list and notify the list, while the thumbnail sizes are
 * static and shared by every instance.
 */
package com.brabedex.wemedia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brabedex.common.util.ScreenInfo;
import com.brabedex.wemedia.MainTabActivity;
import com.brabedex.wemedia.R;
import com.brabedex.wemedia.base.beans.ActionMsgBean;
import com.brabedex.wemedia.base.beans.GroupBriefBean;
import com.brabedex.wemedia.base.beans.HomeTopBean;
import com.brabedex.wemedia.base.beans.ImageBean;
import com.brabedex.wemedia.util.CommonUtils;
import com.brabedex.wemedia.util.ImageLoader;
import com.brabedex.wemedia.view.RoundImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页列表的适配器，按 object_type 显示不同布局的条目
 */
public class HomeTopListAdapter extends ImageRecyclingAdapter {

	/**
	 * Raw list of HomeTopBean rows. It is the adapter's own ArrayList, so setItems and addItems
	 * copy the element references into it and keep no link to the caller's list.
	 */
	private List items;
	private Context context;
	private LayoutInflater inflater;

	// item类型
	private final int typeAction = 1; // 个人动态
	/**
	 * These constant finals serve as switch case labels in getView. ListView needs every value
	 * getItemViewType returns to be below getViewTypeCount(); here the values run from 1 to 9
	 * against a count of 10.
	 */
	private final int typeBlank = 2; // 个人空白
	private final int typeArticle = 3; // 文章
	private final int typeActivity = 4; // 事件
	private final int typeTopic = 5; // 专题/图集/视频集
	private final int typeEvent = 6; // 活动
	private final int typeCommunity = 7; // 社团
	private final int typeEmpty = 8; // 空白
	private final int typeUnknown = 9;

	/**
	 * Header view stored by setHeaderView; getView returns it only when called with a negative
	 * position.
	 */
	private View extraView;

	protected com.nostra13.universalimageloader.core.ImageLoader options = null;

	// 标签文字
	private String[] labels = { "宅", "腐", "癖", " 欲 ", "乐" };
	// 标签背景
	private int[] backgroundResIds = { R.drawable.group_type_zhai, R.drawable.group_type_fu,
			R.drawable.group_type_pi, R.drawable.group_type_yu, R.drawable.group_type_le };
	// 未使用的标签资源
	private int[] iconResIds = { R.color.group_type_zhai_color, R.color.group_type_fu_color, R.color.group_type_pi_color,
			R.color.group_type_yu_color, R.color.group_type_le_color };

	// 当前处理的item
	private HomeTopBean currentItem;
	/**
	 * currentItem, currentBrief, currentImages and labelIndex are scratch state. Each getView call
	 * overwrites them at its start and reads them only within that call.
	 */
	private GroupBriefBean currentBrief;
	private ImageBean[] currentImages;
	private int labelIndex;

	/**
	 * Static, so every instance shares these sizes. They are computed only while itemWidth is
	 * still 0, which means they come from the screen width seen at the first construction.
	 */
	static int itemWidth = 0;
	static int itemMargin = 0;
	public HomeTopListAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		items = new ArrayList();
		if (itemWidth == 0) {
			itemMargin = ScreenInfo.dpToPx(13.0F);
			// Three square thumbnails plus four margins fill the screen width. With a 1080 px
			// screen and a 39 px margin, itemWidth = (1080 - 156) / 3 = 308.
			itemWidth = (ScreenInfo.screenWidth - itemMargin * 4) / 3;
		}
	}

	/**
	 * Checks the bounds, so any position outside 0..size-1 gives null instead of throwing.
	 */
	public HomeTopBean getBean(int position) {
		if (position >= 0 && items != null && position < items.size()) {
			return (HomeTopBean) items.get(position);
		}
		return null;
	}

	@Override
	public void setHeaderView(View extraHeaderView) {
		// A null header is ignored, which leaves both the stored view and hasHeader as they were.
		if (extraHeaderView != null) {
			extraView = extraHeaderView;
			hasHeader = true;
			this.notifyDataSetChanged();
		}
	}

	/**
	 * Clears the list and then copies newItems in, followed by notifyDataSetInvalidated. addItems
	 * instead appends and calls notifyDataSetChanged. Both synchronize on the adapter, and a null
	 * list throws from addAll.
	 */
	public synchronized void setItems(List newItems) {
		items.clear();
		items.addAll(newItems);
		this.notifyDataSetInvalidated();
	}

	public synchronized void addItems(List newItems) {
		items.addAll(newItems);
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A count of 0 also covers a missing list, although the constructor always creates one.
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return 0;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public int getViewTypeCount() {
		// The type values run from 1 to 9, so typeUnknown + 1 = 10 keeps every one of them below
		// the count.
		return typeUnknown + 1;
	}

	@Override
	public int getItemViewType(int position) {
		HomeTopBean topbean = (HomeTopBean) items.get(position);
        // Maps object_type to a row type: "2" and "5" both give typeTopic, and any other string
        // (for example "9") falls back to typeAction. A null object_type throws here.
        return topbean.getObject_type().equals("1") ? typeAction
	            : topbean.getObject_type().equals("2") ? typeTopic
		        : topbean.getObject_type().equals("3") ? typeArticle
		        : topbean.getObject_type().equals("4") ? typeActivity
		        : topbean.getObject_type().equals("5") ? typeTopic
		        : topbean.getObject_type().equals("6") ? typeEvent
		        : topbean.getObject_type().equals("7") ? typeCommunity
		        : topbean.getObject_type().equals("8") ? typeEmpty : typeAction;
	}

	// 根据不同的类型，处理不同类型的Item
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The method works in three steps. It builds or recovers the holder for this position's
		// type, then fills that holder from currentItem, then returns the row view.
		int type = getItemViewType(position);

		// 各类型的ViewHolder对象
		ActionViewHolder actionHolder = null;
		BlankViewHolder blankHolder = null;
		ArticleViewHolder articleHolder = null;
		TextOnlyViewHolder textOnlyHolder = null;
		TopicViewHolder topicHolder = null;
		EventViewHolder eventHolder = null;
		CommunityViewHolder communityHolder = null;

		// 取出当前需要处理的item对象
		currentItem = (HomeTopBean) items.get(position);

		// 如果convertView为null，在此生成对应类型的ViewHolder对象
		if (convertView == null) {
			// Builds a new view and holder for this type. For unknown types
			// convertView stays null, and that null is what gets returned.
			switch (type) {
			case typeAction:
				convertView = inflater
						.inflate(R.layout.home_item_photo_cirle, parent, false);
				// The holder is created only on this first inflation and is stored with setTag, so
				// later calls can skip the findViewById lookups.
				actionHolder = new ActionViewHolder(this);
				actionHolder.labelView = (TextView) convertView
						.findViewById(R.id.action_label_label);
				actionHolder.extraView = (TextView) convertView
						.findViewById(R.id.action_extra);
				actionHolder.titleView = (TextView) convertView
						.findViewById(R.id.action_content);
				actionHolder.infoView = (TextView) convertView
						.findViewById(R.id.action_info_info);
				// commentView is declared in BaseViewHolder, so it is filled the same way for
				// every row type that has one.
				actionHolder.commentView = (TextView) convertView
						.findViewById(R.id.action_info_comment);
				actionHolder.imageView = (ImageView) convertView
						.findViewById(R.id.action_thumbnail);
				convertView.setTag(actionHolder);
				break;
			case typeBlank:
				convertView = inflater
						.inflate(R.layout.home_item_citcle, parent, false);
				blankHolder = new BlankViewHolder(this);
				convertView.setTag(blankHolder);
				break;
			case typeArticle:
				convertView = inflater
						.inflate(R.layout.home_item_video, parent, false);
				articleHolder = new ArticleViewHolder(this);
				articleHolder.labelView = (TextView) convertView
						.findViewById(R.id.article_label);
				articleHolder.titleView = (TextView) convertView
						.findViewById(R.id.article_name);
				articleHolder.infoView = (TextView) convertView
						.findViewById(R.id.article_info);
				articleHolder.commentView = (TextView) convertView
						.findViewById(R.id.article_comment);
				articleHolder.imageView = (ImageView) convertView
						.findViewById(R.id.article_image);
				articleHolder.iconView = (ImageView) convertView
						.findViewById(R.id.article_icon);
				articleHolder.progressBar = (ProgressBar) convertView
						.findViewById(R.id.progress_bar);
				articleHolder.infoLayout = (RelativeLayout) convertView
						.findViewById(R.id.info_layout);
				// 为中间的图片设置layout的属性

				int leftMargin = (int) context.getResources().getDimension(
						R.dimen.home_item_image_margin_left);
				int rightMargin = (int) context.getResources().getDimension(
						R.dimen.home_item_image_margin_right);
				// The image area is half the screen width tall and spans the full width between
				// the dimen margins. On a 1080 px screen it is 540 px high.
				int imageHeight = MainTabActivity.screenWidth / 2;
				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.FILL_PARENT, imageHeight);
				// Keeps the image area under the title, since these new params replace the
				// layout's own rules.
				layoutParams.addRule(RelativeLayout.BELOW, R.id.article_name);
				layoutParams.setMargins(leftMargin, 0, rightMargin, 0);
				articleHolder.infoLayout.setLayoutParams(layoutParams);

				// 隐藏拖动按钮
				ImageButton dragButton = (ImageButton) convertView
						.findViewById(R.id.drag_image_button);
				// The article layout includes a drag button that this list never shows.
				dragButton.setVisibility(View.GONE);

				convertView.setTag(articleHolder);
				break;
			case typeActivity:
				convertView = inflater.inflate(R.layout.home_item_voice,
						parent, false);
				textOnlyHolder = new TextOnlyViewHolder(this);
				textOnlyHolder.labelView = (TextView) convertView
						.findViewById(R.id.event_label_for_only);
				textOnlyHolder.infoView = (TextView) convertView
						.findViewById(R.id.event_only_info);
				textOnlyHolder.titleView = (TextView) convertView
						.findViewById(R.id.event_only_content);
				convertView.setTag(textOnlyHolder);
				break;
			case typeTopic:
				convertView = inflater
						.inflate(R.layout.home_item_subject, parent, false);

				topicHolder = new TopicViewHolder(this);
				topicHolder.labelView = (TextView) convertView
						.findViewById(R.id.topic_label);
				topicHolder.countView = (TextView) convertView
						.findViewById(R.id.image_set_number);
				topicHolder.titleView = (TextView) convertView
						.findViewById(R.id.topic_content);
				topicHolder.imageView = (ImageView) convertView
						.findViewById(R.id.topic_image);
				topicHolder.commentLayout = (RelativeLayout) convertView
						.findViewById(R.id.topic_comment_layout);
				topicHolder.infoView = (TextView) convertView
						.findViewById(R.id.topic_info);
				topicHolder.commentView = (TextView) convertView
						.findViewById(R.id.topic_comment_number);

				leftMargin = (int) context.getResources().getDimension(
						R.dimen.home_item_image_margin_left);
				rightMargin = (int) context.getResources().getDimension(
						R.dimen.home_item_image_margin_right);
				imageHeight = MainTabActivity.screenWidth / 2;
				layoutParams = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.FILL_PARENT, imageHeight);
				layoutParams.setMargins(leftMargin, 0, rightMargin, 0);
				// The large topic image starts full width and half a screen high. The binding step
				// may later resize it to an image's own size, which is why it restores this size
				// on the other path.
				topicHolder.imageView.setLayoutParams(layoutParams);

				topicHolder.imageContainer = (RelativeLayout) convertView
						.findViewById(R.id.rl_image_container);

				topicHolder.singleLayout = (RelativeLayout) convertView
						.findViewById(R.id.rl_top_image);
				topicHolder.multiLayout = (LinearLayout) convertView
						.findViewById(R.id.ll_three_image);

				topicHolder.imageView1 = (ImageView) convertView
						.findViewById(R.id.topic_image1);
				topicHolder.imageView2 = (ImageView) convertView
						.findViewById(R.id.topic_image2);
				topicHolder.imageView3 = (ImageView) convertView
						.findViewById(R.id.topic_image3);

				// The same params object is given to all three thumbnails, so each one is
				// itemWidth square with itemMargin on its left. Changing it later would change all
				// three together.
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						itemWidth, itemWidth);
				params.setMargins(itemMargin, 0, 0, 0);
				topicHolder.imageView1.setLayoutParams(params);
				topicHolder.imageView2.setLayoutParams(params);
				topicHolder.imageView3.setLayoutParams(params);
				
				convertView.setTag(topicHolder);
				break;
			case typeEvent:
				convertView = inflater
						.inflate(R.layout.home_item_word, parent, false);
				eventHolder = new EventViewHolder(this);
				eventHolder.labelView = (TextView) convertView
						.findViewById(R.id.event_label);
				eventHolder.extraView = (TextView) convertView
						.findViewById(R.id.event_extra);
				eventHolder.titleView = (TextView) convertView
						.findViewById(R.id.event_content);
				eventHolder.commentView = (TextView) convertView
						.findViewById(R.id.event_comment_number);
				eventHolder.infoView = (TextView) convertView
						.findViewById(R.id.event_info);
				convertView.setTag(eventHolder);
				break;
			case typeCommunity:
				convertView = inflater
						.inflate(R.layout.home_item_community, parent, false);
				communityHolder = new CommunityViewHolder(this);
				communityHolder.labelView = (TextView) convertView
						.findViewById(R.id.community_label);
				communityHolder.nameView = (TextView) convertView
						.findViewById(R.id.community_name);
				communityHolder.introView = (TextView) convertView
						.findViewById(R.id.community_intro);
				communityHolder.iconView = (RoundImageView) convertView
						.findViewById(R.id.community_icon);
				convertView.setTag(communityHolder);
				break;
			case typeEmpty:
				// An empty row is a bare View with no tag, so the reuse branch below has nothing
				// to recover for it.
				convertView = new View(context);
				break;
			default:
				break;
			}
		} else {
			switch (type) {
			case typeAction:
				// ListView hands back only a convertView built for the same view type, so the tag
				// cast matches the holder class created above.
				actionHolder = (ActionViewHolder) convertView.getTag();
				actionHolder.item = currentItem;
				break;
			case typeBlank:
				blankHolder = (BlankViewHolder) convertView.getTag();
				blankHolder.item = currentItem;
				break;
			case typeArticle:
				articleHolder = (ArticleViewHolder) convertView.getTag();
				articleHolder.item = currentItem;
				break;
			case typeActivity:
				textOnlyHolder = (TextOnlyViewHolder) convertView.getTag();
				textOnlyHolder.item = currentItem;
				break;
			case typeTopic:
				topicHolder = (TopicViewHolder) convertView.getTag();
				topicHolder.item = currentItem;
				break;
			case typeEvent:
				eventHolder = (EventViewHolder) convertView.getTag();
				eventHolder.item = currentItem;
				break;
			case typeCommunity:
				communityHolder = (CommunityViewHolder) convertView.getTag();
				communityHolder.item = currentItem;
				break;
			case typeEmpty:
				break;
			default:
				break;
			}
		}

		// 处理当前需要处理的item对象的数据内容信息
		currentBrief = currentItem.getComuBrief();
		currentImages = currentItem.getImages();

		switch (type) {
		case typeAction:
			// 处理个人动态块信息
			ActionMsgBean actionMsg = currentItem.getActionMsg();
			// The brief's type string gives a 1-based label index. For example, "3" gives index 2,
			// which is "癖". A value outside 1..5, such as "9", falls back to index 0. A
			// non-numeric string throws NumberFormatException.
			labelIndex = Integer.parseInt(currentBrief.getType());
			labelIndex -= 1;
			if (labelIndex < 0 || labelIndex >= labels.length)
				labelIndex = 0;
			actionHolder.labelView.setText(labels[labelIndex]);
			// Visibility is set on both branches because a recycled view may carry the visibility
			// left by the previous item.
			if (currentItem.getTitle().trim().equals("")) {
				actionHolder.titleView.setVisibility(View.GONE);
			} else {
				actionHolder.titleView.setVisibility(View.VISIBLE);
				actionHolder.titleView.setText(currentItem.getTitle());
			}

			actionHolder.commentView.setText(actionMsg.getComment_times()
					+ "评论");

			// Shows the placeholder first, so a recycled view does not keep displaying the
			// previous item's picture while the new URL loads. Only the first image is used.
			actionHolder.imageView.setImageResource(R.drawable.image_placeholder_small);

			if (currentImages.length > 0) {
				String url = currentImages[0].getImgUrl();
				ImageLoader.showImage(actionHolder.imageView, url);
			}

			actionHolder.infoView.setText(currentBrief.getTitle() + " | "
					+ currentItem.getUser().getName());
			break;
		case typeBlank:
			break;
		case typeArticle:
			// 处理文章块信息
			labelIndex = Integer.parseInt(currentBrief.getType());
			labelIndex -= 1;
			if (labelIndex < 0 || labelIndex >= labels.length)
				labelIndex = 0;
			articleHolder.labelView.setText(labels[labelIndex]);
			articleHolder.titleView.setText(currentItem.getTitle());
			articleHolder.commentView.setText(currentItem.getActionMsg()
					.getComment_times() + "评论 ");
			// The info line joins the brief title and the user name, for example "title | name".
			articleHolder.infoView.setText(currentBrief.getTitle() + " | "
					+ currentItem.getUser().getName());

			articleHolder.imageView.setImageResource(R.drawable.image_placeholder_large);

			if (currentImages.length > 0) {
				String url = currentImages[0].getImgUrl();
				ImageLoader.showImage(articleHolder.imageView, url);
			}
			break;
		case typeActivity:
			// 处理事件块信息
			labelIndex = Integer.parseInt(currentBrief.getType());
			labelIndex -= 1;
			if (labelIndex < 0 || labelIndex >= labels.length)
				labelIndex = 0;
			textOnlyHolder.labelView.setText(labels[labelIndex]);
			// The text-only row shows the brief title alone as its info, with no user name or
			// comment count.
			textOnlyHolder.infoView.setText(currentBrief.getTitle());
			textOnlyHolder.titleView.setText(currentItem.getTitle());
			break;
		case typeTopic:
			// Resets the title, comment layout and large image first, so values left by an earlier
			// topic on a recycled view do not carry over. topic_type then decides between two
			// layouts.
			int topic_type = CommonUtils.parseIntSafe(currentItem.getTopic_type());
			topicHolder.titleView.setVisibility(View.VISIBLE);
			topicHolder.commentLayout.setVisibility(View.GONE);
			topicHolder.imageView.setImageResource(R.drawable.image_placeholder_large);
			
			// Types 16 and 17 use the image grid path. The else branch uses the single large
			// image, with the label, a count and the prefixed title.
			if (topic_type == 16 || topic_type == 17) {
				topicHolder.countView.setVisibility(View.INVISIBLE);
				topicHolder.titleView.setVisibility(View.VISIBLE);
				topicHolder.commentLayout.setVisibility(View.VISIBLE);
				topicHolder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				
				if (currentItem.getTitle().trim().equals("")) {
					topicHolder.titleView.setVisibility(View.GONE);
				} else {
					topicHolder.titleView.setText(currentItem.getTitle());
				}
				topicHolder.commentView.setVisibility(View.VISIBLE);
				// The participant count is article_num minus one, so "5" shows "4参与".
				topicHolder.commentView.setText(CommonUtils.parseIntSafe(currentItem.getArticle_num()) - 1
						+ "参与");
				topicHolder.infoView.setText(currentItem.getComuBrief().getTitle() + "|" + currentItem.getUser().getName());

				if (currentImages.length > 0) {
					topicHolder.imageContainer.setVisibility(View.VISIBLE);
					String firstUrl = currentImages[0].getImgUrl();
					String secondUrl = null;
					String thirdUrl = null;
					// A single image is shown in the large view at its own parsed width and
					// height, with the dimen margins.
					if (currentImages.length == 1) {
						// 只有一张图时显示在大图上
						topicHolder.singleLayout.setVisibility(View.VISIBLE);
						topicHolder.multiLayout.setVisibility(View.GONE);
						int leftMargin = (int) context.getResources().getDimension(
								R.dimen.home_item_image_margin_left);
						int rightMargin = (int) context.getResources().getDimension(
								R.dimen.home_item_image_margin_right);
						RelativeLayout.LayoutParams singleLayoutParams = new RelativeLayout.LayoutParams(
								CommonUtils.parseIntSafe(currentImages[0].getWidth()),
								CommonUtils.parseIntSafe(currentImages[0].getHeight()));
						singleLayoutParams.setMargins(leftMargin, 0,
								rightMargin, 0);
						topicHolder.imageView
								.setLayoutParams(singleLayoutParams);
						ImageLoader.showImage(topicHolder.imageView, firstUrl);
						// Clearing firstUrl stops the same picture from also being loaded into the
						// first small square below.
						firstUrl = null;
					} else {
						// 多张图时显示在下方的小图中
						topicHolder.singleLayout.setVisibility(View.GONE);
						topicHolder.multiLayout.setVisibility(View.VISIBLE);
						// With exactly two images, the third square is hidden. With three or more,
						// only the first three are shown and the rest are ignored.
						if (currentImages.length == 2) {
							secondUrl = currentImages[1].getImgUrl();
							topicHolder.imageView3.setVisibility(View.GONE);
						} else {
							secondUrl = currentImages[1].getImgUrl();
							thirdUrl = currentImages[2].getImgUrl();
							topicHolder.imageView3.setVisibility(View.VISIBLE);
						}
					}
					// All three squares go back to the placeholder before loading, so a square
					// with no URL this time does not keep an old picture.
					topicHolder.imageView1.setImageResource(R.drawable.image_placeholder_small);
					topicHolder.imageView2.setImageResource(R.drawable.image_placeholder_small);
					topicHolder.imageView3.setImageResource(R.drawable.image_placeholder_small);
					if (firstUrl != null) {
						ImageLoader.showImage(topicHolder.imageView1, firstUrl);
					}
					if (secondUrl != null) {
						ImageLoader.showImage(topicHolder.imageView2, secondUrl);
					}
					if (thirdUrl != null) {
						ImageLoader.showImage(topicHolder.imageView3, thirdUrl);
					}
				} else {
					// With no images the whole image container is hidden.
					topicHolder.imageContainer.setVisibility(View.GONE);
				}
			} else {
				// Restores the full-width, half-height size, since a previous 16/17 single-image
				// item may have set the recycled view to a raw image size.
				int leftMargin = (int) context.getResources().getDimension(
						R.dimen.home_item_image_margin_left);
				int rightMargin = (int) context.getResources().getDimension(
						R.dimen.home_item_image_margin_right);
				// 设置中间图片的高度
				int imageHeight = MainTabActivity.screenWidth / 2;
				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.FILL_PARENT, imageHeight);
				layoutParams.setMargins(leftMargin, 0, rightMargin, 0);
				topicHolder.imageView.setLayoutParams(layoutParams);
				topicHolder.singleLayout.setVisibility(View.VISIBLE);
				topicHolder.imageContainer.setVisibility(View.VISIBLE);
				topicHolder.multiLayout.setVisibility(View.GONE);
				
				labelIndex = Integer.parseInt(currentBrief.getType());
				labelIndex -= 1;
				if (labelIndex < 0 || labelIndex >= labels.length)
					labelIndex = 0;
				topicHolder.labelView.setText(labels[labelIndex]);

				// object_type "5" is a topic collection with no comments or count. Other topic
				// rows reach this point with object_type "2" and show a comment count.
				if (currentItem.getObject_type().equals("5")) {
					// 专题
					topicHolder.countView.setVisibility(View.GONE);
					topicHolder.commentView.setVisibility(View.INVISIBLE);
					topicHolder.infoView.setText(currentBrief.getTitle());
					// topic_type "3" gets the "【视频集】" prefix, and any other value gets "【专题】".
					if ("3".equals(currentItem.getTopic_type())) {
						topicHolder.titleView.setText("【视频集】"
								+ currentItem.getTitle());
					} else {
						topicHolder.titleView.setText("【专题】"
								+ currentItem.getTitle());
					}
					topicHolder.imageView
							.setScaleType(ImageView.ScaleType.CENTER_CROP);
				} else {
					topicHolder.commentView.setVisibility(View.VISIBLE);
					topicHolder.commentLayout.setVisibility(View.VISIBLE);
					topicHolder.titleView.setVisibility(View.VISIBLE);
					topicHolder.commentView.setText(currentItem
							.getActionMsg().getComment_times() + "评论 ");
					topicHolder.infoView.setText(currentBrief.getTitle() + " | "
							+ currentItem.getUser().getName());

					// getImgNum must parse as an integer. A value of 1 shows one image at its own
					// width and height, and any other value is treated as a gallery.
					if (Integer.parseInt(currentItem.getImgNum()) == 1) {
						// 独立的图，显示尺寸为图片原始尺寸
						topicHolder.countView.setVisibility(View.INVISIBLE);
						topicHolder.titleView.setText(currentItem.getTitle());
						topicHolder.imageView
								.setScaleType(ImageView.ScaleType.CENTER_CROP);

						if (currentImages.length > 0) {
							int singleWidth = CommonUtils
									.parseIntSafe(currentImages[0].getWidth());
							int singleHeight = CommonUtils
									.parseIntSafe(currentImages[0].getHeight());

							RelativeLayout.LayoutParams singleLayoutParams = new RelativeLayout.LayoutParams(
									singleWidth, singleHeight);
							singleLayoutParams.setMargins(leftMargin, 0,
									rightMargin, 0);
							topicHolder.imageView
									.setLayoutParams(singleLayoutParams);
						}
						topicHolder.imageView
								.setImageResource(R.drawable.image_placeholder_large);
						if (currentImages.length > 0) {
							String url = currentImages[0].getImgUrl();
							ImageLoader.showImage(topicHolder.imageView, url);
						}

					} else {
						// 图集
						topicHolder.countView.setVisibility(View.VISIBLE);
						// The gallery badge reads, for example, "图集  6张" when imgNum is "6".
						topicHolder.countView.setText("图集  "
								+ currentItem.getImgNum() + "张");
						topicHolder.titleView.setText("【图集】"
								+ currentItem.getTitle());
						topicHolder.imageView
								.setScaleType(ImageView.ScaleType.CENTER_CROP);
						topicHolder.imageView
								.setImageResource(R.drawable.image_placeholder_large);
						if (currentImages.length > 0) {
							String url = currentImages[0].getImgUrl();
							// The gallery cover is loaded cropped to the screen width by half that
							// width, matching the large view's size.
							ImageLoader.showImageCropped(topicHolder.imageView, url, ScreenInfo.screenWidth, ScreenInfo.screenWidth / 2);
						}
					}
				}

				// 如果title为空，则隐藏title
				if (currentItem.getTitle().trim().equals("")) {
					// Runs after both branches because they set the title visible, so a blank
					// title must be hidden last.
					topicHolder.titleView.setVisibility(View.GONE);
				}

			}
			break;
		case typeEvent:
			// 处理活动块信息
			labelIndex = Integer.parseInt(currentBrief.getType());
			labelIndex -= 1;
			if (labelIndex < 0 || labelIndex >= labels.length)
				labelIndex = 0;
			eventHolder.labelView.setText(labels[labelIndex]);
			eventHolder.titleView.setText(currentItem.getTitle());
			eventHolder.commentView.setText(currentItem.getActionMsg()
					.getComment_times() + "评论 ");
			eventHolder.infoView.setText(currentBrief.getTitle() + " | "
					+ currentItem.getUser().getName());
			break;
		case typeCommunity:
			// 处理社团块信息
			labelIndex = Integer.parseInt(currentItem.getCommunity_type());
			labelIndex -= 1;
			if (labelIndex < 0 || labelIndex >= labels.length)
				labelIndex = 0;
			// labels and backgroundResIds are parallel arrays of five, so the index clamped
			// against labels is also valid here.
			communityHolder.labelView
					.setBackgroundResource(backgroundResIds[labelIndex]);
			communityHolder.labelView.setText(labels[labelIndex]);
			communityHolder.nameView.setText(currentItem.getName());
			communityHolder.introView.setText(currentItem.getIntroduce());
			ImageLoader.showImage(communityHolder.iconView,
					currentItem.getIcon_url());
			break;
		case typeEmpty:
			break;
		default:
			break;
		}

		if (position < 0) {
			// A negative position returns the stored header view instead of the row.
			return extraView;
		}

		// For a type with no case in the creation switch, this is whatever convertView was passed
		// in, which is null on a first build.
		return convertView;
	}

}
