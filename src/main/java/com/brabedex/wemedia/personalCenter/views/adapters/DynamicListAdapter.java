/*
 * Adapter for a user's activity feed: getView builds each row once with a DynamicViewHolder, then
 * bindView fills it from a PersonalDynamicBean by op_type. Types 1, 6 and 10 each pick the article
 * bean and header texts, and a shared block then shows the article summary, image or audio player.
 * Taps on the article open it through openArticle; a long press offers deletion.
 */
package com.brabedex.wemedia.personalCenter.views.adapters;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brabedex.common.util.ScreenInfo;
import com.brabedex.wemedia.R;
import com.brabedex.wemedia.audio.view.component.AudioPlayButton;
import com.brabedex.wemedia.base.adapter.BaseListAdapter;
import com.brabedex.wemedia.base.beans.BaseBean;
import com.brabedex.wemedia.base.beans.HomeTopBean;
import com.brabedex.wemedia.comment.beans.CommentDataBean;
import com.brabedex.wemedia.group.beans.GroupInfoBean;
import com.brabedex.wemedia.group.community.GroupStyle;
import com.brabedex.wemedia.personalCenter.beans.PersonalDynamicBean;
import com.brabedex.wemedia.util.CommonUtils;
import com.brabedex.wemedia.util.ImageLoader;

public class DynamicListAdapter extends BaseListAdapter {

	/**
	 * Shown as the name on every row; like the placeholder avatar below, it is set once when a row
	 * view is created.
	 */
	String title;
	Bitmap placeholderImage;

	/**
	 * Context for opening articles and for the delete confirmation dialog.
	 */
	Activity activity;

	public DynamicListAdapter(String title, Bitmap plaImage, Activity activity) {
		this.title = title;
		this.placeholderImage = plaImage;
		this.activity = activity;
	}

	private void bindView(View view, int position) {
		try {
			DynamicViewHolder holder = (DynamicViewHolder) view.getTag();
			PersonalDynamicBean item = (PersonalDynamicBean) getItems().get(position);
			if (item != null) {
				// The listener captures this bind's position, which DynamicDeleteCallback later
				// uses as the list index to remove.
				view.setOnLongClickListener(new DynamicLongClickListener(this, position));
				int opType = CommonUtils.parseIntSafe(item.getOp_type());

				BaseBean targetBean = item.getTarget();
				BaseBean lastBean = item.getContent();

				HomeTopBean fullInfo = null;
				// For a comment the target is the article and the content is the comment; type 6
				// reverses these roles.
				if (opType == 1) {
					// 评论了文章
					CommentDataBean comment = (CommentDataBean) lastBean;
					holder.commentContainer.setVisibility(View.VISIBLE);
					holder.contentText.setText(comment.getComment_content());
					holder.likeText.setText(CommonUtils.parseIntSafe(comment.getLike_times()) + " 赞");
					holder.replyText.setText(CommonUtils.parseIntSafe(comment.getReply_times()) + " 回复");
					holder.actionText.setText("评论了一篇文章");
					holder.groupNameText.setVisibility(View.GONE);
					// comment_time is parsed as a long; a non-numeric value throws, and the catch
					// below leaves the rest of the row as it was.
					holder.timeText.setText(CommonUtils.formatRelativeTime(Long.parseLong(comment.getComment_time())));
					holder.commentCountText.setVisibility(View.GONE);
					fullInfo = (HomeTopBean) targetBean;
				} else if (opType == 6) {
					// 发布到圈子
					holder.commentContainer.setVisibility(View.GONE);
					holder.actionText.setText("发布到");
					holder.groupNameText.setVisibility(View.VISIBLE);
					holder.commentCountText.setVisibility(View.VISIBLE);

					GroupInfoBean group = (GroupInfoBean) targetBean;
					fullInfo = (HomeTopBean) lastBean;

					if (group != null) {
						holder.groupNameText.setTextColor(GroupStyle.getColor2(CommonUtils.parseIntSafe(group.getCommunity_type())));
						holder.groupNameText.setText(group.getName());
					}
					if (fullInfo != null) {
						holder.timeText.setText(CommonUtils.formatRelativeTime(Long.parseLong(fullInfo.getPublish_time())));
						holder.commentCountText.setText(fullInfo.getActionMsg().getComment_times() + " 评论");
					}
				} else if (opType == 10) {
					// 收藏了文章
					holder.commentContainer.setVisibility(View.GONE);
					holder.actionText.setText("收藏了一篇文章");
					// A favourite shows no time, so the text is cleared rather than left over from
					// a recycled row.
					holder.timeText.setText("");
					holder.groupNameText.setVisibility(View.GONE);
					holder.commentCountText.setVisibility(View.GONE);
					fullInfo = (HomeTopBean) targetBean;
				}

				// Any other op type leaves fullInfo null, so the article block is hidden; the
				// header views are not reset for such types.
				if (fullInfo != null) {
					holder.articleContainer.setVisibility(View.VISIBLE);
					holder.summaryText.setVisibility(View.VISIBLE);
					holder.articleContainer.setOnClickListener(new ArticleClickListener(this, fullInfo));
					// The summary prefers the article content, falls back to its title, and is
					// hidden when both are null or empty.
					if (fullInfo.getContent() != null && !fullInfo.getContent().equals("")) {
						holder.summaryText.setText(fullInfo.getContent());
					} else if (fullInfo.getTitle() != null && !fullInfo.getTitle().equals("")) {
						holder.summaryText.setText(fullInfo.getTitle());
					} else {
						holder.summaryText.setVisibility(View.GONE);
					}

					if (fullInfo.getImages() != null) {
						holder.articleImage.setVisibility(View.VISIBLE);
						// Only the first image is shown, its height fixed at half the screen width
						// and its width scaled to keep the aspect ratio. On a 1080-pixel screen
						// the height is 540; an 800x400 image gives devideW = 400 / 540 ≈ 0.741
						// and a width of 800 / 0.741 = 1080.
						holder.articleImage.getLayoutParams().height = ScreenInfo.screenWidth / 2;
						float devideW = (float) CommonUtils.parseIntSafe(fullInfo.getImages()[0].getHeight())
								/ (ScreenInfo.screenWidth / 2);
						int w = (int) (CommonUtils.parseIntSafe(fullInfo.getImages()[0].getWidth()) / devideW);
						holder.articleImage.getLayoutParams().width = w;
						holder.articleImage.setImageResource(R.drawable.ic_image_loading);
						ImageLoader.showImageLimited(holder.articleImage, fullInfo.getImages()[0]
								.getImgUrl(), ScreenInfo.screenWidth / 2);
						// An image hides the audio player; the audio check below may still switch
						// the image off again.
						holder.audioPlayer.setVisibility(View.GONE);
					} else {
						holder.articleImage.setVisibility(View.GONE);
					}
					// Audio needs both a play URL and a positive length; when present it replaces
					// the image, so audio wins over images.
					if (fullInfo.getPlay_url() != null && CommonUtils.parseIntSafe(fullInfo.getLength()) > 0) {
						holder.audioPlayer.setVisibility(View.VISIBLE);
						holder.audioPlayer.setPlayUrl(fullInfo.getPlay_url());
						holder.audioPlayer.setAudioLength(CommonUtils.parseIntSafe(fullInfo.getLength()));
						holder.articleImage.setVisibility(View.GONE);
					} else {
						holder.audioPlayer.setVisibility(View.GONE);
					}
				} else {
					holder.articleContainer.setVisibility(View.GONE);
				}
			}
			System.out.println(holder.articleImage.getVisibility());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Called by ArticleClickListener; CommonUtils decides how the article is opened from this
	 * activity.
	 */
	void openArticle(HomeTopBean data) {
		CommonUtils.openHomeTopTarget(activity, data);
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		// Only new row views are set up here; recycled ones keep their holder in the tag, along
		// with the title and avatar set at creation.
		if (v == null) {
			v = getInflater().inflate(R.layout.personal_dynamic_listitem_layout, null);
			// A clickable row handles its own touch events, so the list's item-click callback does
			// not fire for it; the long press is wired in bindView.
			v.setClickable(true);
			DynamicViewHolder holder = new DynamicViewHolder(this);
			holder.audioPlayer = (AudioPlayButton) v.findViewById(R.id.music_button);
			holder.avatar = (ImageView) v.findViewById(R.id.dynamic_avatar);
			holder.nameText = (TextView) v.findViewById(R.id.item_name_text);
			holder.actionText = (TextView) v.findViewById(R.id.item_action_text);
			holder.groupNameText = (TextView) v.findViewById(R.id.dynamic_view_group_name);
			holder.timeText = (TextView) v.findViewById(R.id.item_time_text);

			holder.commentContainer = v.findViewById(R.id.dynamic_view_comment_container);
			holder.contentText = (TextView) v.findViewById(R.id.dynamic_view_content_text);
			holder.likeText = (TextView) v.findViewById(R.id.dynamic_view_like_text);
			holder.replyText = (TextView) v.findViewById(R.id.dynamic_view_reply_text);

			holder.articleContainer = v.findViewById(R.id.dynamic_view_article_container);
			holder.summaryText = (TextView) v.findViewById(R.id.dynamic_view_summary_text);
			holder.commentCountText = (TextView) v.findViewById(R.id.dynamic_view_comment_text);
			holder.articleImage = (ImageView) v.findViewById(R.id.dynamic_view_article_imageview);

			holder.nameText.setText(title);
			holder.avatar.setImageBitmap(placeholderImage);

			v.setTag(holder);
		}
		bindView(v, position);
		return v;
	}
}
