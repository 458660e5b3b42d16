/*
 * Opens an email app through a SENDTO intent with a mailto URI and a subject from the
 * about_us_eml_title string when the view is clicked. If no installed app can handle the intent,
 * it shows a long no_email_client toast instead.
 */
package com.brabedex.wemedia.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.brabedex.wemedia.R;

class AboutUsEmailClickListener implements View.OnClickListener {

	final AboutUsActivity activity;

	AboutUsEmailClickListener(AboutUsActivity aboutUsActivity) {
		activity = aboutUsActivity;
	}

	@Override
	public void onClick(View arg0) {
		try {
			// ACTION_SENDTO with a mailto URI limits the matching apps to ones that handle email.
			Intent data = new Intent(Intent.ACTION_SENDTO);
			data.setData(Uri.parse("mailto:contact@app.example"));
			data.putExtra(Intent.EXTRA_SUBJECT,
					activity.getString(R.string.about_us_eml_title));
			activity.startActivity(data);
		} catch (ActivityNotFoundException ex) {
			// if user does not have email client
			Toast.makeText(activity.getApplicationContext(),
					R.string.no_email_client, Toast.LENGTH_LONG).show();
		}
		return;
	}

}
