/*
 * Opens the activity's label, set from the splash's sponsored link, as a VIEW intent when the link
 * is clicked.
 */
package com.brabedex.wemedia;

import android.content.ActivityNotFoundException;
import android.net.Uri;
import android.view.View;

import com.brabedex.common.util.StringUtils;

class SponsoredLinkClickListener
    implements android.view.View.OnClickListener
{
    final MainTabActivity activity;

    SponsoredLinkClickListener(MainTabActivity mainTabActivity)
    {
        super();
        activity = mainTabActivity;
    }

    @Override
    public void onClick(View view)
    {
        // A null or blank label makes the click do nothing.
        if(activity.label != null && !StringUtils.isBlank(activity.label))
            try
            {
                android.content.Intent intent = new android.content.Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse(activity.label));
                activity.startActivity(intent);
            }
            catch(ActivityNotFoundException e)
            {
                e.printStackTrace();
            }
    }
}
