/*
 * Builds each card row from a PersonalCardInfo. getView inflates or reuses the row and its
 * CardViewHolder, then bindView fills it and attaches fresh profile and follow listeners for that
 * card. followMode, set by the screen, only changes the label of a followed card.
 */
package com.brabedex.wemedia.personalCenter.views.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brabedex.wemedia.R;
import com.brabedex.wemedia.base.BaseActivity;
import com.brabedex.wemedia.base.adapter.BaseListAdapter;
import com.brabedex.wemedia.personalCenter.account.AccountManager;
import com.brabedex.wemedia.personalCenter.beans.PersonalCardInfo;
import com.brabedex.wemedia.util.ImageLoader;
import com.brabedex.wemedia.view.NetworkImageView;

/**
 * Lists user cards (followings, followers, group members) with a follow button. A String item is
 * shown as a plain message row, as GroupMembersActivity does for an empty search.
 */
public class PersonalCardAdapter extends BaseListAdapter {

	/**
	 * The hosting activity; the click listeners start screens and show dialogs and toasts from it.
	 */
	final BaseActivity activity;

	/**
	 * 0 lists the users followed, 1 lists followers: a card followed both ways then reads
	 * "互相关注".
	 */
	int followMode;

	public PersonalCardAdapter(BaseActivity activity) {
		this.activity = activity;
	}

	public void setFollowMode(int followMode) {
		this.followMode = followMode;
	}

	private void bindView(View view, PersonalCardInfo card) {
		CardViewHolder holder = (CardViewHolder) view.getTag();
		// Reset to the default first, so a recycled row does not show the previous card's avatar
		// while the new one loads.
		holder.avatar.setImageResource(R.drawable.ic_head_user_default);
		ImageLoader.showImage(holder.avatar, card.getUser_head_img());
		holder.nicknameText.setText(card.getNickname());
		holder.signatureText.setText(card.getUser_signature());
		// New listeners are made on every bind, because a recycled row must act on the card it now
		// shows.
		holder.container.setOnClickListener(new CardProfileClickListener(this, card));

		// No follow button on the signed-in user's own card.
		if (card.getUid() != null && card.getUid().equals(AccountManager.getInstance().getUid2())) {
			holder.extraText.setVisibility(View.GONE);
		} else {
			holder.extraText.setVisibility(View.VISIBLE);
			if ("1".equals(card.getFollowing())) {
				// Example: following "1" reads "互相关注" with followMode 1 and "已关注" with followMode
				// 0; any other following value reads "+关注".
				holder.extraText.setText(followMode == 1 ? "互相关注" : "已关注");
			} else {
				holder.extraText.setText("+关注");
			}
			holder.extraText.setOnClickListener(new CardFollowListener(this, card));
		}
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		Object item = getItem(position);
		if (!(item instanceof PersonalCardInfo)) {
			// Message rows are made fresh each time and carry no holder.
			TextView message = new TextView(parent.getContext());
			message.setText(String.valueOf(item));
			return message;
		}
		// The tag check matters: a recycled plain message row has no CardViewHolder, so a card row
		// is inflated in its place.
		if (v == null || !(v.getTag() instanceof CardViewHolder)) {
			v = getInflater().inflate(R.layout.personal_card_listitem_layout, null);
			CardViewHolder holder = new CardViewHolder(this);
			holder.nicknameText = (TextView) v.findViewById(R.id.card_nickname_text);
			holder.signatureText = (TextView) v.findViewById(R.id.card_signature_text);

			holder.avatar = (NetworkImageView) v.findViewById(R.id.calcu_card_avator);
			holder.avatar.setFullScreen(false);

			holder.container = v.findViewById(R.id.calcu_card_container);
			holder.badge = (ImageView) v.findViewById(R.id.calcu_card_badge);

			holder.extraText = (TextView) v.findViewById(R.id.card_extra_btn);

			v.setTag(holder);
		}
		bindView(v, (PersonalCardInfo) item);
		return v;
	}
}
