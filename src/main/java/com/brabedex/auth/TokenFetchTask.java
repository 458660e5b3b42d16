/*
 * Runs the QQ user-info lookup on its own thread, passing the captured token and expiry, a fixed
 * consumer-key literal, and the helper's openId as read at run time; the returned text is
 * discarded.
 */
package com.brabedex.auth;

class TokenFetchTask implements Runnable {
    final QqAuthListener listener;
    private final String accessToken;
    private final String expiresIn;

    TokenFetchTask(QqAuthListener listener, String accessToken, String expiresIn) {
        this.listener = listener;
        this.accessToken = accessToken;
        this.expiresIn = expiresIn;
    }

    @Override
    public void run() {
        listener.loginHelper.fetchUserInfo(accessToken, "YOUR_QQ_APP_ID", listener.loginHelper.openId, expiresIn);
    }
}
