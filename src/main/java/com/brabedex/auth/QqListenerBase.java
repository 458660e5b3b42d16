/*
 * Adapts the Tencent IUiListener callback to a typed hook: onComplete casts the response to
 * JSONObject and passes it to handleResult, which subclasses override, while cancel and error are
 * ignored.
 */
package com.brabedex.auth;

import org.json.JSONObject;

class QqListenerBase implements com.tencent.tauth.IUiListener {
    final QqLoginHelper helper;

    QqListenerBase(QqLoginHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onError(com.tencent.tauth.UiError error) {
    }

    @Override
    public void onComplete(Object response) {
        handleResult((JSONObject) response);
    }

    protected void handleResult(JSONObject response) {
        // Overridden by subclasses
    }
}
