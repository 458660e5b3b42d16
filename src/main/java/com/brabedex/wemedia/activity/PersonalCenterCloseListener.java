/*
 * Click handler that closes the personal center by finishing the activity passed in at
 * construction; it keeps no other state.
 */
package com.brabedex.wemedia.activity;

import android.view.View;

class PersonalCenterCloseListener
    implements android.view.View.OnClickListener
{
    final PersonalCenterActivity personalCenterActivity;

    PersonalCenterCloseListener(PersonalCenterActivity personalcenteractivity)
    {
        personalCenterActivity = personalcenteractivity;
    }

    @Override
    public void onClick(View view)
    {
        personalCenterActivity.finish();
    }
}
