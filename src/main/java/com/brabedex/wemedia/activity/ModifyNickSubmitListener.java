/*
 * Submits a new nickname on tap after checking, in order, that the text is not blank, the network
 * is up, and the account is verified. An unverified account is sent to login instead. When all
 * checks pass, it hides the keyboard, shows the progress popup with the modifying message, and
 * starts ModifyNickTask.
 */
package com.brabedex.wemedia.activity;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.brabedex.common.util.ConnectivityUtil;
import com.brabedex.wemedia.R;
import com.brabedex.wemedia.loader.AccountHolder;

class ModifyNickSubmitListener implements View.OnClickListener {

    final ModifyNickActivity activity;

    ModifyNickSubmitListener(ModifyNickActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        final String nickname = activity.nickInput.getEditableText().toString();
        // Blankness is judged on the trimmed text, but the untrimmed nickname is what gets
        // submitted. For example, "  Ann " passes the check and is sent with its spaces.
        if ((nickname == null) || (nickname.trim().length() == 0)) {
            activity.showMessageRes(R.string.nick_is_blank);
        } else if (!ConnectivityUtil.isNetworkAvailable(activity.getApplicationContext())) {
            activity.showMessageRes(R.string.offline_message);
        } else if (!AccountHolder.isVerified()) {
            activity.launchLogin();
        } else {
            // The keyboard is hidden only when a view holds focus, because its window token is
            // needed.
            final InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                if (activity.getCurrentFocus() != null) {
                    imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
                }
            }
            if (activity.popupWindow != null) {
                activity.popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
                if (activity.popupAnimation != null) {
                    activity.popupImage.startAnimation(activity.popupAnimation);
                }
                activity.popupText.setText(R.string.modifying_info);
            }
            new ModifyNickTask(activity, nickname).execute();
        }
    }

}
