/*
 * Receives Tencent open-platform results for a SharePopupWindow2: cancel and completion do
 * nothing, and an error is printed to standard output as code:::::message.
 */
package com.brabedex.wemedia.view;

class ConsoleShareListener implements com.tencent.tauth.IUiListener {
    final SharePopupWindow2 owner;

    ConsoleShareListener(SharePopupWindow2 sharePopupWindow) {
        owner = sharePopupWindow;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onError(com.tencent.tauth.UiError error) {
        System.out.println(error.errorCode + ":::::" + error.errorMessage);
    }

    @Override
    public void onComplete(Object response) {
    }
}
