/*
 * Caches a login-prompt row's title view and keeps a reference to the adapter that created it.
 */
package com.brabedex.wemedia.group.views.adapter;

import android.widget.TextView;

class LoginPromptHolder {
    TextView title;

    final LoginPromptAdapter adapter;

    LoginPromptHolder(LoginPromptAdapter adapter) {
        this.adapter=adapter;
    }
}
