// Stand-in for the old Sina Weibo SDK's com.weibo.sdk.android.WeiboAuthListener (called in the
// decompiled code also as com.weibo.sdk.android.d).
package com.weibo.sdk.android;

import android.os.Bundle;

public interface WeiboAuthListener {

	void onComplete(Bundle values);

	void onCancel();

	void onError(WeiboDialogError error);

	void onWeiboException(WeiboException exception);
}
