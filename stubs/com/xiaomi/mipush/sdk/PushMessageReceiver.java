// Stand-in for the Xiaomi push SDK's com.xiaomi.mipush.sdk.PushMessageReceiver (called in the
// decompiled code also as com.xiaomi.mipush.sdk.l: a(Context, h) = onCommandResult,
// a(Context, i) = onReceiveMessage). The app's receiver extends it and is declared in the
// manifest with an intent filter for ACTION.
//
// The broadcast it turns into calls (sent by MiPushClient, or by a test to push a message):
//   action  com.xiaomi.mipush.RECEIVE_MESSAGE, package = the app's package
//   extra   "mipush_type"        "command" or "message"
//   for "command" -> onCommandResult(context, MiPushCommandMessage):
//     "command"            String, e.g. "register", "subscribe-topic", "unsubscibe-topic"
//     "command_arguments"  ArrayList<String> (register: the reg id; topics: the topic)
//     "result_code"        long, ErrorCode.SUCCESS (0) on success
//     "reason"             String, why it failed (may be absent)
//   for "message" -> onReceiveMessage(context, MiPushMessage):
//     "content"            String, the payload (the app reads it as JSON)
//     "notified"           boolean, true when the user tapped the message's notification,
//                          false (default) for a message passed straight to the running app
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public abstract class PushMessageReceiver extends BroadcastReceiver {

	public static final String ACTION = "com.xiaomi.mipush.RECEIVE_MESSAGE";
	public static final String EXTRA_TYPE = "mipush_type";
	public static final String TYPE_COMMAND = "command";
	public static final String TYPE_MESSAGE = "message";
	public static final String EXTRA_COMMAND = "command";
	public static final String EXTRA_COMMAND_ARGUMENTS = "command_arguments";
	public static final String EXTRA_RESULT_CODE = "result_code";
	public static final String EXTRA_REASON = "reason";
	public static final String EXTRA_CONTENT = "content";
	public static final String EXTRA_NOTIFIED = "notified";

	@Override
	public void onReceive(Context context, Intent intent) {
		if (!ACTION.equals(intent.getAction())) {
			return;
		}
		String type = intent.getStringExtra(EXTRA_TYPE);
		if (TYPE_COMMAND.equals(type)) {
			List<String> arguments = intent.getStringArrayListExtra(EXTRA_COMMAND_ARGUMENTS);
			if (arguments == null) {
				arguments = new ArrayList<String>();
			}
			onCommandResult(context, new MiPushCommandMessage(intent.getStringExtra(EXTRA_COMMAND), arguments,
					intent.getLongExtra(EXTRA_RESULT_CODE, ErrorCode.SUCCESS), intent.getStringExtra(EXTRA_REASON)));
		} else if (TYPE_MESSAGE.equals(type)) {
			onReceiveMessage(context, new MiPushMessage(intent.getStringExtra(EXTRA_CONTENT),
					intent.getBooleanExtra(EXTRA_NOTIFIED, false)));
		}
	}

	public abstract void onCommandResult(Context context, MiPushCommandMessage message);

	public abstract void onReceiveMessage(Context context, MiPushMessage message);
}
