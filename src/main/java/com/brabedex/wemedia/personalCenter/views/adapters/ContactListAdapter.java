/*
 * Adapter for selectable phone contacts: getView creates or reuses a row with an ItemHolder as its
 * tag, and bindView draws the contact's check state, photo and name and attaches a
 * ContactClickListener that toggles selection in place.
 */
package com.brabedex.wemedia.personalCenter.views.adapters;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brabedex.wemedia.R;
import com.brabedex.wemedia.WeMediaApplication;
import com.brabedex.wemedia.base.adapter.BaseListAdapter;
import com.brabedex.wemedia.personalCenter.beans.PhoneContactBean;
import com.brabedex.wemedia.view.NetworkImageView;

public class ContactListAdapter extends BaseListAdapter {

	private void bindView(View view, int position) {
		PhoneContactBean contact = (PhoneContactBean) getItem(position);

		ItemHolder holder = (ItemHolder) view.getTag();
		// The icon is set from the bean on every bind, so a recycled row drops the check state of
		// the contact it showed before.
		if (contact.isSelected()) {
			holder.check.setImageResource(R.drawable.ic_check);
		} else {
			holder.check.setImageResource(R.drawable.ic_uncheck);
		}
		view.setOnClickListener(new ContactClickListener(this, contact, holder));

		// A contact with a photo URI has its photo stream opened through the application's content
		// resolver and decoded on this thread; one without gets the default thumbnail.
		if (contact.getPortraitUri() != null) {
			Bitmap icon = BitmapFactory.decodeStream(ContactsContract.Contacts.openContactPhotoInputStream(WeMediaApplication.appContext
					.getContentResolver(), contact.getPortraitUri()));
			holder.avatar.setImageBitmap(icon);
		} else {
			holder.avatar.setImageResource(R.drawable.default_thumbnail);
		}

		holder.name.setText(contact.getName());
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		ItemHolder holder;
		if (v == null) {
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
