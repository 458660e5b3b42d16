/*
 * Adapter for the personal card list: getView inflates a row once, caches its views in a
 * CardViewHolder stored as the view tag, and bindView fills that holder from the PersonalCardInfo
 * at the position on every call, including recycled rows.
 */
package com.brabedex.wemedia.personalCenter.views.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brabedex.wemedia.R;
import com.brabedex.wemedia.base.adapter.BaseListAdapter;
import com.brabedex.wemedia.personalCenter.beans.PersonalCardInfo;
import com.brabedex.wemedia.util.ImageLoader;
import com.brabedex.wemedia.view.NetworkImageView;

public class CardListAdapter extends BaseListAdapter {

	private void bindView(View view, int position) {
		try {
			PersonalCardInfo card = (PersonalCardInfo) getItem(position);
			if (card != null) {
				CardViewHolder holder = (CardViewHolder) view.getTag();
				// The default head image is set before loading so a recycled row does not show the
				// previous card's avatar while the new one arrives.
				holder.avatar.setImageResource(R.drawable.ic_head_user_default);
				ImageLoader.showImage(holder.avatar, card.getUser_head_img());
				holder.nicknameText.setText(card.getNickname());
				holder.signatureText.setText(card.getUser_signature());

				// A new listener is made on each bind so the click acts on the card now shown, not
				// the one the recycled row first held.
				holder.container.setOnClickListener(new CardChatClickListener(this, card));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {

		if (v == null) {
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
		bindView(v, position);

		return v;
	}
}
