/*
 * Shows WeiboUserBean items as contact rows with a check icon. getView inflates a row once and
 * keeps its ItemHolder as the tag, bindView redraws it from the bean, and WeiboUserClickListener
 * keeps the bean and the icon in step.
 */
package com.brabedex.wemedia.personalCenter.views.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brabedex.wemedia.R;
import com.brabedex.wemedia.base.adapter.BaseListAdapter;
import com.brabedex.wemedia.personalCenter.beans.WeiboUserBean;
import com.brabedex.wemedia.view.NetworkImageView;

/**
 * Lists Weibo friends for multi-select, in the same rows as the phone contacts. The selection is
 * stored on each WeiboUserBean, so it survives row recycling.
 */
public class WeiboUserAdapter extends BaseListAdapter {

	private void bindView(View view, int position) {
		WeiboUserBean user = (WeiboUserBean) getItem(position);

		ItemHolder holder = (ItemHolder) view.getTag();
		// The icon is set from the bean on every bind, so a recycled row never keeps another
		// friend's check.
		if (user.isSelected()) {
			holder.check.setImageResource(R.drawable.ic_check);
		} else {
			holder.check.setImageResource(R.drawable.ic_uncheck);
		}
		// Replaced on each bind so the click acts on the friend this row now shows.
		view.setOnClickListener(new WeiboUserClickListener(this, user, holder));

		// The placeholder goes in first, then the remote URL, so a reused row does not show the
		// old avatar.
		holder.avatar.setImageResource(R.drawable.default_thumbnail);
		holder.avatar.setURL(user.getProfile_image_url());
		holder.name.setText(user.getName());
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		ItemHolder holder;
		if (v == null) {
			// All rows share one layout, so any non-null convertView already carries an
			// ItemHolder.
			v = getInflater().inflate(R.layout.phone_contact_listitem_layout, null);
			holder = new ItemHolder(this);
			holder.avatar = (NetworkImageView) v.findViewById(R.id.contact_avatar);
			holder.avatar.setFullScreen(false);
			holder.name = (TextView) v.findViewById(R.id.contact_name_text);
			holder.check = (ImageView) v.findViewById(R.id.contact_check_imageview);
			v.setTag(holder);
		} else {
			holder = (ItemHolder) v.getTag();
		}

		bindView(v, position);
		return v;
	}
}
