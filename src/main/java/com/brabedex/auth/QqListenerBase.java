package com.brabedex.auth;

import org.json.JSONObject;

class QqListenerBase implements com.tencent.tauth.b {
    final QqLoginHelper helper;

    QqListenerBase(QqLoginHelper helper) {
        this.helper = helper;
    }

    @Override
    public void a() {
    }

    @Override
    public void a(com.tencent.tauth.d error) {
    }

    @Override
    public void a(Object response) {
        // The response must be a JSONObject; anything else throws ClassCastException.
        handleResult((JSONObject) response);
    }

    protected void handleResult(JSONObject response) {
        // Overridden by subclasses
    }
}
