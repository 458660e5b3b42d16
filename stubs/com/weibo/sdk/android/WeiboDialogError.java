// Stand-in for the old Sina Weibo SDK's com.weibo.sdk.android.WeiboDialogError (called in the
// decompiled code also as com.weibo.sdk.android.h).
package com.weibo.sdk.android;

public class WeiboDialogError extends Throwable {
}
