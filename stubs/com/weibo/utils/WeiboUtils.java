// Stand-in for the Tencent Weibo SDK utility com.weibo.a.a.b, whose a(Activity) the share screen
// calls once after setContentView. Nothing in the app reads anything back from it, and what the
// SDK did there cannot be seen from the code, so the stand-in does nothing.
// (The same package's com.weibo.a.a.f.a(String), "is empty", is android.text.TextUtils.isEmpty.)
package com.weibo.utils;

import android.app.Activity;

public class WeiboUtils {

	public static void init(Activity activity) {
	}
}
