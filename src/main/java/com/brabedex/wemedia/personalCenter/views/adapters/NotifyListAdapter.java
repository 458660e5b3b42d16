/*
 * Adapter for the personal notification list: getView builds each row once with a
 * NotifyViewHolder, and bindView resets the optional views, then fills the sender, action text and
 * time and, by op_type, the message text and the quoted article, comment or reply. Each row gets a
 * long-press delete listener and a click listener on its article area.
 */
package com.brabedex.wemedia.personalCenter.views.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brabedex.wemedia.R;
import com.brabedex.wemedia.base.adapter.BaseListAdapter;
import com.brabedex.wemedia.base.beans.HomeTopBean;
import com.brabedex.wemedia.base.beans.UserBean;
import com.brabedex.wemedia.personalCenter.beans.PersonalNotifyBean;
import com.brabedex.wemedia.util.CommonUtils;
import com.brabedex.wemedia.util.ImageLoader;
import com.brabedex.wemedia.view.NetworkImageView;
import android.text.TextUtils;

public class NotifyListAdapter extends BaseListAdapter {

	Activity activity;

	public NotifyListAdapter(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Maps op_type to the action label; 13 and 15 share one label, and any other type, including 6
	 * and 23, gets an empty string.
	 */
	private String getTypeText(int type) {
		String str = "";
		switch (type) {
		case 1:
			str = "评论了我的文章";
			break;
		case 13:
		case 15:
			str = "回复了我";
			break;
		case 17:
			str = "发布的";
			break;

		default:
			break;
		}
		return str;
	}

	private void bindView(View view, int position) {
		try {
			NotifyViewHolder holder = (NotifyViewHolder) view.getTag();
			view.setOnLongClickListener(new NotifyLongClickListener(this, position));

			// Every optional view starts hidden, since a recycled row may still show views from
			// another notification type.
			holder.contentText.setVisibility(View.GONE);
			holder.summaryText.setVisibility(View.GONE);
			holder.articleImage.setVisibility(View.GONE);
			holder.articleContainer.setVisibility(View.GONE);

			PersonalNotifyBean item = (PersonalNotifyBean) getItem(position);
			UserBean fromUser = item.getFrom_user();

			int opType = CommonUtils.parseIntSafe(item.getOp_type());
			holder.actionText.setText(getTypeText(opType));
			// add_time is parsed as a long; a non-numeric value throws, and the catch leaves the
			// rest of the row unbound, including its click listener.
			holder.timeText.setText(CommonUtils.formatRelativeTime(Long.parseLong(item.getAdd_time())));
			// The default avatar is set first so a recycled row does not keep the previous
			// sender's image while loading or when there is no sender.
			holder.avatar.setImageResource(R.drawable.ic_head_my_default);
			if (fromUser != null) {
				holder.nameText.setText(fromUser.getName());
				ImageLoader.showImage(holder.avatar, fromUser.getIcon());

			} else {
				holder.nameText.setText("");
			}
			// Message text comes from the comment for type 1 and from the reply for types 13 and
			// 15.
			if (opType == 1 || opType == 13
					|| opType == 15) {
				holder.contentText.setVisibility(View.VISIBLE);
				if (opType == 1) {
					holder.contentText.setText(item.getComment().getComment_content());
				} else if (opType == 13) {
					holder.contentText.setText(item.getReply().getContent());
				} else if (opType == 15) {
					holder.contentText.setText(item.getReply().getContent());
				}
			}
			// Types 6 and 1 quote the article, content preferred over title; with neither, the
			// summary stays hidden from the reset above.
			if (opType == 6
					|| opType == 1) {
				HomeTopBean fullInfo = item.getArticle();
				if (fullInfo != null) {
					holder.articleContainer.setVisibility(View.VISIBLE);
					if (!TextUtils.isEmpty(fullInfo.getContent())) {
						holder.summaryText.setVisibility(View.VISIBLE);
						holder.summaryText.setText(fullInfo.getContent());
					} else if (!TextUtils.isEmpty(fullInfo.getTitle())) {
						holder.summaryText.setVisibility(View.VISIBLE);
						holder.summaryText.setText(fullInfo.getTitle());
					}
					if (fullInfo.getImages() != null && fullInfo.getImages().length > 0) {
						holder.articleImage.setVisibility(View.VISIBLE);
						
						holder.articleImage.setImageResource(R.drawable.default_thumbnail);
						// This inner catch keeps a failed image URL from aborting the bind before
						// the click listener is attached.
						try {
						holder.articleImage
								.setURL(fullInfo.getImages()[0].getImgUrl());
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			} else if (opType == 13) {
				// A reply to a comment quotes that comment's text in the article area.
				if (!TextUtils.isEmpty(item.getComment().getComment_content())) {
					holder.articleContainer.setVisibility(View.VISIBLE);
					holder.summaryText.setVisibility(View.VISIBLE);
					holder.summaryText.setText(item.getComment().getComment_content());
				}
			} else if (opType == 15) {
				// A reply to a reply quotes the earlier reply held in to_reply.
				if (!TextUtils.isEmpty(item.getTo_reply().getContent())) {
					holder.articleContainer.setVisibility(View.VISIBLE);
					holder.summaryText.setVisibility(View.VISIBLE);
					holder.summaryText.setText(item.getTo_reply().getContent());
				}
			}
			// 积分通知
			if (opType == 23) {
				// A credit notice replaces the avatar and name set above and shows its own content
				// text.
				holder.avatar.setImageResource(R.drawable.credit_icon);
				holder.nameText.setText("积分获得");
				holder.contentText.setVisibility(View.VISIBLE);
				holder.contentText.setText(item.getContent());
			}

			// The listener is set even when the container is hidden; NotifyClickListener then
			// chooses between article and comment.
			holder.articleContainer.setOnClickListener(new NotifyClickListener(this, item));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		if (v == null) {
			v = getInflater().inflate(R.layout.personal_notify_listitem_layout, null);
			// A clickable row handles its own touches, so the list's item-click callback does not
			// fire; taps act on the article area instead.
			v.setClickable(true);
			NotifyViewHolder holder = new NotifyViewHolder(this);
			holder.avatar = (NetworkImageView) v.findViewById(R.id.notify_avatar);
			holder.nameText = (TextView) v.findViewById(R.id.item_name_text);
			holder.actionText = (TextView) v.findViewById(R.id.item_action_text);
			holder.timeText = (TextView) v.findViewById(R.id.item_time_text);
			holder.contentText = (TextView) v.findViewById(R.id.notify_content_text);
			holder.articleContainer = v.findViewById(R.id.notify_view_article_container);
			holder.summaryText = (TextView) v.findViewById(R.id.notify_summary_text);
			holder.articleImage = (NetworkImageView) v.findViewById(R.id.notify_article_imageview);

			holder.articleImage.setFullScreen(false);
			holder.avatar.setFullScreen(false);

			v.setTag(holder);
		}
		bindView(v, position);
		return v;
	}
}
