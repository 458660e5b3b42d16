// Stand-in for the Umeng analytics SDK's com.umeng.analytics.MobclickAgent. There is no Umeng
// service here: each call is written to the log (tag "MobclickAgent") and kept in a list that a
// test can read.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MobclickAgent {

	/** One call: the event ("onResume" / "onPause") and the class name of the context it came from. */
	public static class Call {
		public final String event;
		public final String contextClass;

		Call(String event, String contextClass) {
			this.event = event;
			this.contextClass = contextClass;
		}
	}

	/** Every call, in order. */
	public static final List<Call> calls = Collections.synchronizedList(new ArrayList<Call>());

	public static void onResume(Context context) {
		record("onResume", context);
	}

	public static void onPause(Context context) {
		record("onPause", context);
	}

	private static void record(String event, Context context) {
		String contextClass = context.getClass().getName();
		Log.i("MobclickAgent", event + " " + contextClass);
		calls.add(new Call(event, contextClass));
	}
}
