/*
 * Switches both password fields of the modify-password screen between masked and visible text
 * together, and swaps the eye icon to match.
 */
package com.brabedex.wemedia.activity;

import android.text.InputType;
import android.view.View;

import com.brabedex.wemedia.R;

class TogglePwdVisibilityClickListener implements View.OnClickListener {

    final ModifyPwdActivity activity;

    TogglePwdVisibilityClickListener(ModifyPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only the old field's input type is tested. If it is exactly text-password, both fields
        // become visible; otherwise both are masked. The new field therefore always follows the
        // old one.
        if (activity.oldPasswordInput.getInputType() == (InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT)) {
            activity.oldPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            // After the input type changes, the cursor is placed at the end of each field's text.
            activity.oldPasswordInput.setSelection(activity.oldPasswordInput.getEditableText().toString().length());
            activity.newPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            activity.newPasswordInput.setSelection(activity.newPasswordInput.getEditableText().toString().length());
            activity.visibilityButton.setImageResource(R.drawable.mine_eyeo);
        } else {
            activity.oldPasswordInput.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
            activity.oldPasswordInput.setSelection(activity.oldPasswordInput.getEditableText().toString().length());
            activity.newPasswordInput.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
            activity.newPasswordInput.setSelection(activity.newPasswordInput.getEditableText().toString().length());
            activity.visibilityButton.setImageResource(R.drawable.mine_eyec);
        }
    }

}
