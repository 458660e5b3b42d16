/*
 * Click handler in the personal center that opens the password editing screen through an explicit
 * intent; the personal center stays on the back stack because it is not finished.
 */
package com.brabedex.wemedia.activity;

import android.content.Intent;
import android.view.View;

class OpenModifyPwdListener
    implements android.view.View.OnClickListener
{
    final PersonalCenterActivity personalCenterActivity;

    OpenModifyPwdListener(PersonalCenterActivity personalcenteractivity)
    {
        personalCenterActivity = personalcenteractivity;
    }

    @Override
    public void onClick(View view)
    {
        Intent intent = new Intent();
        intent.setClass(personalCenterActivity, ModifyPwdActivity.class);
        personalCenterActivity.startActivity(intent);
    }
}
