// Stand-in for the old Sina Weibo SDK's com.weibo.sdk.android.net.RequestListener (called in the
// decompiled code also as com.weibo.sdk.android.b.h). The app implements only these two.
package com.weibo.sdk.android.net;

import com.weibo.sdk.android.WeiboException;

public interface RequestListener {

	void onComplete(String response);

	void onError(WeiboException exception);
}
