/*
 * Toggles a phone contact's selection when its row is tapped: it flips the bean's selected flag
 * and swaps that row's check icon to match, so the list shows the new state without a rebind.
 */
package com.brabedex.wemedia.personalCenter.views.adapters;

import android.view.View;

import com.brabedex.wemedia.R;
import com.brabedex.wemedia.personalCenter.beans.PhoneContactBean;

class ContactClickListener implements View.OnClickListener {
    final ContactListAdapter adapter;
    private final PhoneContactBean contact;
    private final ItemHolder holder;

    ContactClickListener(ContactListAdapter adapter, PhoneContactBean contact, ItemHolder holder) {
        this.adapter = adapter;
        this.contact = contact;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (contact.isSelected()) {
            holder.check.setImageResource(R.drawable.ic_uncheck);
            contact.setSelected(false);
        } else {
            holder.check.setImageResource(R.drawable.ic_check);
            contact.setSelected(true);
        }
    }
}
