/*
 * Opens an email composer to the support mailbox with a localized subject when tapped. If no app
 * can handle the request, it shows a long toast instead.
 */
package com.brabedex.wemedia.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.brabedex.wemedia.R;

class AboutUsMailClickListener implements View.OnClickListener {

    final AboutUsActivity activity;

    AboutUsMailClickListener(AboutUsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            // ACTION_SENDTO with a mailto URI matches only apps that handle email, so
            // startActivity throws ActivityNotFoundException when none is installed.
            final Intent it = new Intent(Intent.ACTION_SENDTO);
            it.setData(Uri.parse("mailto:support@feedback.example"));
            it.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.about_us_mail));
            activity.startActivity(it);
        } catch (ActivityNotFoundException anfe) {
            Toast.makeText(activity.getApplicationContext(), R.string.nonsupport_feedback, Toast.LENGTH_LONG).show();
        }
    }

}
