package com.brabedex.wemedia.view;

class ConsoleShareListener implements com.tencent.tauth.b {
    final SharePopupWindow2 owner;

    ConsoleShareListener(SharePopupWindow2 sharePopupWindow) {
        owner = sharePopupWindow;
    }

    @Override
    public void a() {
    }

    @Override
    public void a(com.tencent.tauth.d error) {
        // Errors go to standard output, not Logger. The other two callbacks do nothing.
        System.out.println(error.a + ":::::" + error.b);
    }

    @Override
    public void a(Object response) {
    }
}
