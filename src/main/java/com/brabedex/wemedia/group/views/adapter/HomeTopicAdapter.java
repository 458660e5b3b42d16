/*
 * Feeds the home topic list. Each HomeTopBean's object_type string selects one of several row
 * layouts; getView inflates that layout once, caches its views in a matching holder stored as the
 * tag, and then fills them from the item at the position. The constructor sets up the shared
 * Universal Image Loader singleton and two display option sets, computes static thumbnail sizes
 * once, and registers the adapter on the EventBus. onEvent then copies an updated article or
 * comment count from a posted HomeTopBean into the item with the same id and refreshes the list.
 * The multi-image rows branch further by topic type, object type and image count.
 */
package com.brabedex.wemedia.group.views.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brabedex.common.util.ScreenInfo;
import com.brabedex.wemedia.MainTabActivity;
import com.brabedex.wemedia.R;
import com.brabedex.wemedia.base.adapter.BaseListAdapter;
import com.brabedex.wemedia.base.beans.ActionMsgBean;
import com.brabedex.wemedia.base.beans.GroupBriefBean;
import com.brabedex.wemedia.base.beans.HomeTopBean;
import com.brabedex.wemedia.base.beans.ImageBean;
import com.brabedex.wemedia.event.BusListener;
import com.brabedex.wemedia.event.EventBus;
import com.brabedex.wemedia.util.CommonUtils;
import com.brabedex.wemedia.view.RoundImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter that also receives bus events, so rows can pick up count changes made elsewhere.
 */
public class HomeTopicAdapter extends BaseListAdapter implements BusListener {
	/**
	 * View type ids from getItemViewType; ListView uses them as recycle-pool indices, so each must
	 * stay below viewTypeCount.
	 */
	private final int viewTypeText = 1;
	private final int viewTypeEmpty = 2;
	private final int viewTypeImage = 3;
	private final int viewTypeBrief = 4;
	private final int viewTypeMultiImage = 5;
	private final int viewTypeSimple = 6;
	private final int viewTypeGroup = 7;
	private final int viewTypeUnknown = 8;
	/**
	 * Nine makes ids 1 to 8 valid; getItemViewType never returns 0 because every branch assigns a
	 * type.
	 */
	private final int viewTypeCount = 9;
	/**
	 * Static, so the values are computed once per process, by the first adapter that is
	 * constructed, and shared by later ones.
	 */
	static int spacing;
	static int imageSize;
	private Context context;
	private View emptyView;
	private LayoutInflater inflater2;
	/**
	 * The library's singleton; the loaders and option sets below are shared by all image rows.
	 */
	protected ImageLoader imageLoader = null;
	private ImageLoaderConfiguration loaderConfig;
	private DisplayImageOptions avatarOptions;
	private DisplayImageOptions imageOptions;

	public HomeTopicAdapter(Context context, List items) {

		this.context = context;
		this.inflater2 = LayoutInflater.from(context);

		imageLoader = ImageLoader.getInstance();
		// Four loader threads; denyCacheImageMultipleSizesInMemory keeps only one decoded size per
		// URI in the memory cache.
		loaderConfig = new ImageLoaderConfiguration.Builder(context).threadPoolSize(4).denyCacheImageMultipleSizesInMemory().build();

		// The library keeps its first configuration if the singleton is already initialized, so
		// later constructions do not replace it.
		imageLoader.init(loaderConfig);

		// The avatar drawable is shown while loading, for an empty URI and on failure; results are
		// cached in memory and on disk and decoded as RGB_565, which uses half the bytes of
		// ARGB_8888 and has no alpha.
		avatarOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.avatar)
				.showImageForEmptyUri(R.drawable.avatar).showImageOnFail(R.drawable.avatar).cacheInMemory(true).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		// The same setup with the default picture as placeholder, for content images rather than
		// avatars.
		imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.defaultimg)
				.showImageForEmptyUri(R.drawable.defaultimg).showImageOnFail(R.drawable.defaultimg).cacheInMemory(true).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();

		List<String> imgcache = new ArrayList<String>();

		// Zero means not yet computed. Example: a 1080 px screen where 13 dp is 39 px gives (1080
		// - 156) / 3 = 308 px per thumbnail, leaving room for four spacing gaps around three
		// thumbnails.
		if (imageSize == 0) {
			spacing = ScreenInfo.dpToPx(13);
			imageSize = (ScreenInfo.screenWidth - spacing * 4) / 3;
		}
        // Registers the adapter so that posted HomeTopBean updates reach onEvent.
        EventBus.getInstance().register(this);
	}
    /**
     * Finds the first list item whose id equals the posted topic's id and copies a single count.
     * Non-topic objects and ids with no match leave the list unchanged. Any exception, such as one
     * from a null id or a null action message, is caught and printed, so the event is dropped.
     */
    @Override
    public void onEvent(Object object) {
        try {
            if (object != null && object instanceof HomeTopBean){
                HomeTopBean topic = (HomeTopBean) object;
                List items = getItems();
                for (Object item : items) {
                    if (item != null && item instanceof HomeTopBean){
                        HomeTopBean itemTopic = (HomeTopBean) item;
                        // The ids are compared with equals, so the list item's id must be non-null
                        // for the comparison to run.
                        if (itemTopic.getId().equals(topic.getId())) {
                            int objectType=CommonUtils.parseIntSafe(itemTopic.getObject_type());
                            int topic_type=CommonUtils.parseIntSafe(itemTopic.getTopic_type());
                            // Object type 5 with topic type 16 or 17 is the participation row,
                            // which getView fills from article_num; every other topic shows the
                            // comment count from its action message.
                            if (objectType == 5 && (topic_type == 16 || topic_type == 17)){
                                itemTopic.setArticle_num(topic.getArticle_num());
                            }else{
                                itemTopic.getActionMsg().setComment_times(topic.getActionMsg().getComment_times());
                            }
                            // Refreshes once and stops at the first match; later items with the
                            // same id are not updated.
                            notifyDataSetChanged();
                            break;
                        }else{
                            continue;
                        }
                    }else{
                        continue;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps object_type "1" to "8" onto view types: "2" and "5" share the multi-image layout, "8"
     * becomes the placeholder, and any other string falls back to text. Example: "3" gives
     * viewTypeImage. The object_type is compared by calling equals on it, so it must not be null.
     */
    @Override
	public int getItemViewType(int position) {
		HomeTopBean homeTopBean = (HomeTopBean) getItems().get(position);
		int type = 0;
		if (homeTopBean.getObject_type().equals("1")) {
			type = viewTypeText;
		} else if (homeTopBean.getObject_type().equals("2")) {
            type = viewTypeMultiImage;
		} else if (homeTopBean.getObject_type().equals("3")) {
            type = viewTypeImage;
		} else if (homeTopBean.getObject_type().equals("4")) {
            type = viewTypeBrief;
        }else if (homeTopBean.getObject_type().equals("5")) {
            type = viewTypeMultiImage;
		} else if (homeTopBean.getObject_type().equals("6")) {
            type = viewTypeSimple;
		} else if (homeTopBean.getObject_type().equals("7")) {
            type = viewTypeGroup;
		} else if (homeTopBean.getObject_type().equals("8")) {
            type = viewTypeUnknown;
		} else{
            type = viewTypeText;
        }
		return type;
	}
	
	@Override
	public int getViewTypeCount() {
		return viewTypeCount;
	}

	/**
	 * Hold the item, brief and images of the most recent getView call; each call overwrites them
	 * before binding.
	 */
	private HomeTopBean currentTopic;
	private GroupBriefBean currentBrief;
	private ImageBean[] currentImages;
	
	/**
	 * A view is inflated and its holder cached only when convertView is null; otherwise the holder
	 * is read back from the tag. Because getViewTypeCount gives each type its own recycle pool,
	 * the recycled view carries a holder of the same class. After that, only the holder for this
	 * type is non-null and the bind switch uses just that one.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextViewHolder textHolder = null;
		ProgressImageViewHolder progressHolder = null;
		BriefViewHolder briefHolder = null;
		MultiImageViewHolder multiImageHolder = null;
		SimpleViewHolder simpleHolder = null;
		GroupViewHolder groupHolder = null;
		EmptyViewHolder emptyHolder = null;
		int type = getItemViewType(position);

		View view = convertView;
		if (view == null) {
			switch (type) {
			case viewTypeText:
				// Passing parent without attaching it applies the XML layout parameters and leaves
				// adding the view to the list.
				view = inflater2.inflate(R.layout.item_block_photo, parent,
						false);
				textHolder = new TextViewHolder();
				textHolder.title = ((TextView) view
						.findViewById(R.id.item_title));
				textHolder.author = (TextView) view
						.findViewById(R.id.textViewName);
				textHolder.commentCount = (TextView) view
						.findViewById(R.id.textViewCommentCount);
				textHolder.image = (ImageView) view
						.findViewById(R.id.group_bar_avatar);
				
				view.setTag(textHolder);
				break;
			// The empty and unknown types share the placeholder layout and bind no data.
			case viewTypeEmpty:
			case viewTypeUnknown:
				view = inflater2.inflate(R.layout.brief_item_null, parent,
						false);
				emptyHolder = new EmptyViewHolder();
				view.setTag(emptyHolder);
				break;
			case viewTypeImage:
				view = inflater2.inflate(R.layout.item_block_photo_noimg,
						parent, false);
			 progressHolder= new ProgressImageViewHolder();
				
				progressHolder.title = (TextView) view
						.findViewById(R.id.noimg_item_title);
				progressHolder.author = (TextView) view
						.findViewById(R.id.noimg_textViewName);
				progressHolder.commentCount = (TextView) view
						.findViewById(R.id.noimg_textViewCommentCount);
				progressHolder.image = (ImageView) view
						.findViewById(R.id.progressImage);
				progressHolder.playIcon = (ImageView) view
						.findViewById(R.id.noimg_imageViewPlay);
				progressHolder.progressBar = (ProgressBar) view
						.findViewById(R.id.progressbar);

				progressHolder.imageLayout = (RelativeLayout) view
						.findViewById(R.id.relativeLayoutImage);
				// getDimension returns pixels as a float; the cast truncates any fraction.
				int pic_margin_left = (int) context.getResources().getDimension(
						R.dimen.pic_margin_left);
				int pic_magin_right = (int) context.getResources().getDimension(
						R.dimen.pic_margin_right);
				// The image area is full width and half the screen width tall, placed below the
				// title with side margins; example: a 1080 px screen gives a 540 px tall area.
				RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, MainTabActivity.screenWidth
								/ 2);
				rlp.addRule(RelativeLayout.BELOW, R.id.noimg_item_title);
				rlp.setMargins(pic_margin_left, 0, pic_magin_right, 0);
				progressHolder.imageLayout.setLayoutParams(rlp);
				ImageButton imageButton = (ImageButton) view
						.findViewById(R.id.imagebutton);
				// The image button is always hidden in this row type.
				imageButton.setVisibility(View.GONE);
				
				view.setTag(progressHolder);
				break;
			case viewTypeBrief:
				view = inflater2.inflate(R.layout.item_block_comunity_brief,
						parent, false);
				briefHolder = new BriefViewHolder();
				briefHolder.groupName = (TextView) view
						.findViewById(R.id.item_group_name);
				briefHolder.briefTitle = (TextView) view
						.findViewById(R.id.item_group_title);
				briefHolder.topicTitle = (TextView) view
						.findViewById(R.id.item_group_author);
				view.setTag(briefHolder);
				break;
			case viewTypeMultiImage:
				view = inflater2.inflate(R.layout.item_block_photo_img, parent,
						false);
				multiImageHolder = new MultiImageViewHolder();

				multiImageHolder.countLabel = (TextView) view
						.findViewById(R.id.imageViewCount);
				multiImageHolder.title = (TextView) view
						.findViewById(R.id.img_item_title);
				multiImageHolder.image = (ImageView) view.findViewById(R.id.single);
				multiImageHolder.footer = (RelativeLayout) view
						.findViewById(R.id.group_bar_header);
				multiImageHolder.author = (TextView) view
						.findViewById(R.id.img_textViewName);
				multiImageHolder.commentCount = (TextView) view
						.findViewById(R.id.img_textViewCommentCount);
				multiImageHolder.playIcon = (ImageView) view
						.findViewById(R.id.img_imageViewPlay);

				int pic_margin_left1 = (int) context.getResources().getDimension(
						R.dimen.pic_margin_left);
				int pic_magin_right1 = (int) context.getResources().getDimension(
						R.dimen.pic_margin_right);
				// Initial wrap-content parameters with side margins; the bind step replaces them
				// with sizes for each item.
				RelativeLayout.LayoutParams singeRlp = new RelativeLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				singeRlp.setMargins(pic_margin_left1, 0, pic_magin_right1, 0);
				multiImageHolder.image.setLayoutParams(singeRlp);
				
				multiImageHolder.imageRow = (RelativeLayout) view.findViewById(R.id.item_image_list);
				multiImageHolder.singleImageRow = (RelativeLayout) view.findViewById(R.id.itemImage);
				multiImageHolder.multiImageRow = (LinearLayout) view.findViewById(R.id.item_group_bar_header_images);
				multiImageHolder.thumbnail1 = (ImageView) view.findViewById(R.id.item_group_bar_header_image1);
				multiImageHolder.thumbnail2 = (ImageView) view.findViewById(R.id.item_group_bar_header_image2);
				multiImageHolder.thumbnail3 = (ImageView) view.findViewById(R.id.item_group_bar_header_image3);
				// Each thumbnail is an imageSize square with a left gap of spacing; one parameters
				// object is shared by all three.
				LinearLayout.LayoutParams multiImageLlp = new LinearLayout.LayoutParams(
						imageSize, imageSize);
				multiImageLlp.setMargins(spacing, 0, 0, 0);
				multiImageHolder.thumbnail1.setLayoutParams(multiImageLlp);
				multiImageHolder.thumbnail2.setLayoutParams(multiImageLlp);
				multiImageHolder.thumbnail3.setLayoutParams(multiImageLlp);
				
				view.setTag(multiImageHolder);
				break;
			case viewTypeSimple:
				view = inflater2.inflate(R.layout.item_block_photo_brief,
						parent, false);
				simpleHolder = new SimpleViewHolder();
				simpleHolder.title = (TextView) view.findViewById(R.id.brief_item_title);
				
				simpleHolder.commentCount = (TextView) view
						.findViewById(R.id.brief_textViewCommentCount);
				simpleHolder.author = (TextView) view
						.findViewById(R.id.brief_textViewName);
				view.setTag(simpleHolder);
				break;
			case viewTypeGroup:
				view = inflater2.inflate(R.layout.group_item, parent, false);
				groupHolder = new GroupViewHolder();
				groupHolder.badge = (TextView) view
						.findViewById(R.id.group_item_badge);
				groupHolder.name = (TextView) view
						.findViewById(R.id.group_item_name);
				groupHolder.introduce = (TextView) view
						.findViewById(R.id.group_item_introduce);
				groupHolder.icon = (RoundImageView) view
						.findViewById(R.id.group_item_icon);
				groupHolder.memberCount = (TextView) view
						.findViewById(R.id.group_member_count);
				view.setTag(groupHolder);
				break;
			}
		} else {
			switch (type) {
			case viewTypeText:
				textHolder = (TextViewHolder) view.getTag();
				break;
			case viewTypeEmpty:
			case viewTypeUnknown:
				emptyHolder = (EmptyViewHolder) view.getTag();
				break;
			case viewTypeImage:
				 progressHolder = (ProgressImageViewHolder) view
						.getTag();
			

				break;
			case viewTypeBrief:
				briefHolder = (BriefViewHolder) view.getTag();
				break;
			case viewTypeMultiImage:
				multiImageHolder = (MultiImageViewHolder) view.getTag();
				break;
			case viewTypeSimple:
				simpleHolder = (SimpleViewHolder) view.getTag();
				break;
			case viewTypeGroup:
				groupHolder = (GroupViewHolder) view.getTag();
				break;
			}
		}
		// Binding starts here and reads the item again, which is needed because the view may have
		// been recycled from another position.
		currentTopic = (HomeTopBean) getItems().get(position);
		this.currentBrief = currentTopic.getComuBrief();
		currentImages = currentTopic.getImages();
		switch (type) {
		case viewTypeText:
            ActionMsgBean actionMsg = currentTopic.getActionMsg();
			// A title that is empty or only whitespace hides the title view; otherwise the view is
			// shown again, in case a recycled row had hidden it.
			if (currentTopic.getTitle().trim().equals("")) {
				textHolder.title.setVisibility(View.GONE);
			} else {
				textHolder.title.setVisibility(View.VISIBLE);
				textHolder.title.setText(currentTopic.getTitle());
			}

			// The comment count followed by the label for comments.
			textHolder.commentCount.setText(actionMsg.getComment_times() + "评论");

			// Only the first image is loaded, using the avatar placeholders; with no images the
			// view keeps whatever it showed before.
			if (currentImages.length > 0) {
				String image_small = currentImages[0].getImgUrl();
				imageLoader.displayImage(image_small, textHolder.image, avatarOptions);
			}

			textHolder.author.setText(currentTopic.getUser().getName());
			
			break;
		case viewTypeImage:

			progressHolder.title.setText(currentTopic.getTitle());

			progressHolder.commentCount.setText(currentTopic.getActionMsg().getComment_times()
					+ "评论");
			progressHolder.author.setText(currentTopic.getUser().getName());
			
			if (currentImages.length > 0) {
				String image_small = currentImages[0].getImgUrl();

				 imageLoader.displayImage(image_small,
						 progressHolder.image, imageOptions);
			}
			
			break;
		case viewTypeBrief:

			// Shows the brief's title and the topic's title; the group name view is not set here.
			briefHolder.briefTitle.setText(currentBrief.getTitle());
			briefHolder.topicTitle.setText(currentTopic.getTitle());
			
			break;
		case viewTypeMultiImage:
			// The topic type is parsed from a string. Types 16 and 17 take the participation
			// layout; every other type takes the collection or picture layout further down.
			int topic_type=CommonUtils.parseIntSafe(currentTopic.getTopic_type());
			multiImageHolder.title.setVisibility(View.VISIBLE);

            // The footer and play icon are hidden first, because a recycled row may still show
            // them from an earlier item.
            multiImageHolder.footer.setVisibility(View.GONE);
            multiImageHolder.playIcon.setVisibility(View.GONE);
			if(topic_type==16 || topic_type==17){
				multiImageHolder.footer.setVisibility(View.VISIBLE);
				multiImageHolder.countLabel.setVisibility(View.INVISIBLE);
				multiImageHolder.title.setVisibility(View.VISIBLE);
                multiImageHolder.image.setScaleType(ScaleType.CENTER_CROP);
				if (currentTopic.getTitle().trim().equals("")) {
                    multiImageHolder.title.setVisibility(View.GONE);
				} else {
                    multiImageHolder.title.setText(currentTopic.getTitle());
				}
                multiImageHolder.image.setImageResource(R.drawable.defaultimg);

                // Shows article_num minus one with the participation label; example: article_num
                // "5" gives "4参与".
                multiImageHolder.commentCount.setText((CommonUtils.parseIntSafe(currentTopic.getArticle_num())-1)+"参与");
                multiImageHolder.author.setText(currentTopic.getUser().getName());
				// With at least one image, the image count picks the layout: one image uses the
				// sized single view, two or more fill the thumbnails. With no images the whole
				// image row is hidden.
				if (currentImages.length > 0) {
                    multiImageHolder.imageRow.setVisibility(View.VISIBLE);
					String image_small = currentImages[0].getImgUrl();
					String image2=null;
					String image3=null;
					// A single image is laid out at its reported width and height in pixels, plus
					// the side margins.
					if(currentImages.length==1){
						// 单图 1
                        multiImageHolder.singleImageRow.setVisibility(View.VISIBLE);
                        multiImageHolder.multiImageRow.setVisibility(View.GONE);
						int pic_margin_left1 = (int) context.getResources().getDimension(
								R.dimen.pic_margin_left);
						int pic_magin_right1 = (int) context.getResources().getDimension(
								R.dimen.pic_margin_right);
						RelativeLayout.LayoutParams singeRlp = new RelativeLayout.LayoutParams(
								CommonUtils.parseIntSafe(currentImages[0].getWidth()),
								CommonUtils.parseIntSafe(currentImages[0].getHeight()));
						singeRlp.setMargins(pic_margin_left1, 0, pic_magin_right1, 0);
                        multiImageHolder.image.setLayoutParams(singeRlp);
						com.brabedex.wemedia.util.ImageLoader.showImage(multiImageHolder.image, image_small);
						// Cleared so the thumbnail loads below do not load the single image into
						// thumbnail1.
						image_small=null;
					}else{
						
						// 多图 3
                        multiImageHolder.singleImageRow.setVisibility(View.GONE);
                        multiImageHolder.multiImageRow.setVisibility(View.VISIBLE);
						// Two images hide the third thumbnail; three or more show three
						// thumbnails, and any images beyond the third are not shown.
						if(currentImages.length==2){
							image2 = currentImages[1].getImgUrl();
                            multiImageHolder.thumbnail3.setVisibility(View.GONE);
						}else{
							image2 = currentImages[1].getImgUrl();
							image3 = currentImages[2].getImgUrl();
                            multiImageHolder.thumbnail3.setVisibility(View.VISIBLE);
						}
					}
					
					
					// 显示图片的配置
                    multiImageHolder.thumbnail1.setImageResource(R.drawable.avatar);
                    multiImageHolder.thumbnail2.setImageResource(R.drawable.avatar);
                    multiImageHolder.thumbnail3.setImageResource(R.drawable.avatar);
					if (image_small != null) {
						 imageLoader.displayImage(image_small, multiImageHolder.thumbnail1,
								 imageOptions);
					}
					if (image2 != null) {
						 imageLoader.displayImage(image2, multiImageHolder.thumbnail2,
								 imageOptions);
					}
					if (image3 != null) {
						 imageLoader.displayImage(image3, multiImageHolder.thumbnail3,
								 imageOptions);
					}
				}else{
                    multiImageHolder.imageRow.setVisibility(View.GONE);
				}
					
				
			}else{
				// All other topic types use one full-width image half the screen width tall, with
				// the thumbnails hidden.
				int pic_margin_left = (int) context.getResources().getDimension(
						R.dimen.pic_margin_left);
				int pic_magin_right = (int) context.getResources().getDimension(
						R.dimen.pic_margin_right);
				RelativeLayout.LayoutParams multiImageRlp1 = new RelativeLayout.LayoutParams(
						LayoutParams.MATCH_PARENT,
						ScreenInfo.screenWidth / 2);
				multiImageRlp1.setMargins(pic_margin_left, 0, pic_magin_right, 0);
                multiImageHolder.image.setLayoutParams(multiImageRlp1);
                multiImageHolder.singleImageRow.setVisibility(View.VISIBLE);
                multiImageHolder.imageRow.setVisibility(View.VISIBLE);
                multiImageHolder.multiImageRow.setVisibility(View.GONE);

				// Object type 5 is a collection header: the title gets a prefix and the footer is
				// hidden. Topic type "3" adds the video-collection prefix and the play icon; any
				// other topic type gets the special-topic prefix.
				if(currentTopic.getObject_type().equals("5")){
                    multiImageHolder.countLabel.setVisibility(View.INVISIBLE);
                    multiImageHolder.title.setVisibility(View.VISIBLE);
                    multiImageHolder.footer.setVisibility(View.GONE);
                    multiImageHolder.image.setScaleType(ScaleType.CENTER_CROP);

                    if ("3".equals(currentTopic.getTopic_type())) {
						// 视频集
                        multiImageHolder.title
								.setText("【视频集】" + currentTopic.getTitle());
                        multiImageHolder.playIcon.setVisibility(View.VISIBLE);
					}else{
                        multiImageHolder.title
								.setText("【专题】" + currentTopic.getTitle());
					}
					
					if (currentImages.length > 0) {
						String image_small = currentImages[0].getImgUrl();

						// Cropped to screen width by half screen width, matching the layout size
						// set above.
						com.brabedex.wemedia.util.ImageLoader.showImageCropped(multiImageHolder.image, image_small,
                                ScreenInfo.screenWidth, ScreenInfo.screenWidth / 2);
					}
				}else{
                    // Other object types show a footer with the comment count and author; the
                    // image count then picks single-picture or album style.
                    multiImageHolder.footer.setVisibility(View.VISIBLE);
                    multiImageHolder.title.setVisibility(View.VISIBLE);
					// 单图 多图
                    multiImageHolder.commentCount.setText(currentTopic.getActionMsg().getComment_times() + "评论 ");
                    multiImageHolder.author.setText(currentTopic.getUser().getName());

					// imgNum must be a numeric string, because Integer.parseInt throws
					// NumberFormatException otherwise.
					if (Integer.parseInt(currentTopic.getImgNum()) == 1) {
						
						// 单图 1

						// 单图和多图 说明
                        multiImageHolder.countLabel.setVisibility(View.INVISIBLE);
                        multiImageHolder.image
								.setScaleType(ScaleType.CENTER_CROP);
                        multiImageHolder.title.setText(currentTopic.getTitle());
						// 设置图片的宽和高
						if (currentImages.length > 0) {
							// Replaces the half-screen parameters with the first image's own width
							// and height.
							RelativeLayout.LayoutParams singeRlp = new RelativeLayout.LayoutParams(
									CommonUtils.parseIntSafe(currentImages[0]
											.getWidth()),
									CommonUtils.parseIntSafe(currentImages[0]
											.getHeight()));
							singeRlp.setMargins(pic_margin_left, 0,
									pic_magin_right, 0);
							multiImageHolder.image.setLayoutParams(singeRlp);
						}
                        multiImageHolder.image.setImageResource(R.drawable.defaultimg);
						if (currentImages.length > 0) {
							String image_small = currentImages[0].getImgUrl();
                            com.brabedex.wemedia.util.ImageLoader.showImage(multiImageHolder.image, image_small);
						}
					} else {
						
						// 多图
						// 说明
                        multiImageHolder.countLabel.setVisibility(View.VISIBLE);
                        multiImageHolder.title
								.setText("【图集】" + currentTopic.getTitle());
                        // Example: an imgNum of "6" gives the label "图集  6张".
                        multiImageHolder.countLabel.setText("图集" + "  "
								+ currentTopic.getImgNum()+"张");
                        multiImageHolder.image
								.setScaleType(ScaleType.CENTER_CROP);
                        multiImageHolder.image.setImageResource(R.drawable.defaultimg);
						if (currentImages.length > 0) {
							String image_small = currentImages[0].getImgUrl();

							com.brabedex.wemedia.util.ImageLoader.showImageCropped(multiImageHolder.image,
									image_small, ScreenInfo.screenWidth,
									ScreenInfo.screenWidth / 2);
						}
					}
				}
				// Runs last so that a blank title hides the title view even though a branch above
				// made it visible.
				if (currentTopic.getTitle().trim().equals("")) {
                    multiImageHolder.title.setVisibility(View.GONE);
				}
			}
			break;
		case viewTypeSimple:

            simpleHolder.title.setText(currentTopic.getTitle());
            simpleHolder.commentCount.setText(currentTopic.getActionMsg().getComment_times()
					+ "评论 ");
            simpleHolder.author.setText(currentTopic.getUser().getName());

			break;
		case viewTypeGroup:
			groupHolder.name.setText(currentTopic.getName());
			groupHolder.introduce.setText(currentTopic.getIntroduce());
			// The member count followed by the person suffix.
			groupHolder.memberCount.setText(currentTopic.getMember_counts()+"人");
            // The group icon uses the avatar placeholders while loading, for an empty URL and on
            // failure.
            imageLoader.displayImage(currentTopic.getIcon_url(), groupHolder.icon, avatarOptions);
			break;
		}
		if (position < 0) {
			view = emptyView;
		}
		return view;
	}

	
}
