package com.brabedex.wemedia.personalCenter.views;

import com.brabedex.wemedia.personalCenter.account.AccountManager;
import com.brabedex.wemedia.util.ConfirmCallback;

/**
 * Confirmation dialog for account binding. Cancelling does nothing.
 */
class BindAccountConfirmListener implements ConfirmCallback {

    final PersonalBindAccountActivity activity;
    private final int bindType;

    BindAccountConfirmListener(PersonalBindAccountActivity personalbindaccountactivity, int i) {
        super();
        activity = personalbindaccountactivity;
        bindType = i;
    }

    @Override
    public void cancel() {
    }

    @Override
    public void sure() {
        // The bind type given at construction is unbound once the user confirms; the reply (1005)
        // goes to the activity.
        AccountManager.getInstance().cancelBind(bindType,
                activity);
    }
}
