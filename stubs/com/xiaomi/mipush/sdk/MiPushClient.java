// Stand-in for the Xiaomi push SDK's com.xiaomi.mipush.sdk.MiPushClient (called in the decompiled
// code also as com.xiaomi.mipush.sdk.f: c(...) = subscribe, d(...) = unsubscribe,
// b(Context) = getAllTopic, field a = COMMAND_SUBSCRIBE_TOPIC, field b = COMMAND_UNSUBSCRIBE_TOPIC).
// There is no push service here: registerPush gives the app a reg id (made once, then kept) and
// subscribe / unsubscribe keep the app's topic set, both in the app's SharedPreferences
// "mipush_stub" (keys "reg_id" and "topics"). Each call answers the app's PushMessageReceiver
// with a successful command result, through the broadcast described there.
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public class MiPushClient {

	public static final String COMMAND_REGISTER = "register";
	public static final String COMMAND_SUBSCRIBE_TOPIC = "subscribe-topic";
	// spelt as the SDK spells it
	public static final String COMMAND_UNSUBSCRIBE_TOPIC = "unsubscibe-topic";

	private static final String PREFS = "mipush_stub";

	public static void registerPush(Context context, String appId, String appKey) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		String regId = prefs.getString("reg_id", null);
		if (regId == null) {
			regId = UUID.randomUUID().toString().replace("-", "");
			prefs.edit().putString("reg_id", regId).commit();
		}
		Logger.log("registerPush app " + appId);
		sendCommandResult(context, COMMAND_REGISTER, regId);
	}

	public static synchronized void subscribe(Context context, String topic, String category) {
		Set<String> topics = topics(context);
		topics.add(topic);
		saveTopics(context, topics);
		Logger.log("subscribe " + topic);
		sendCommandResult(context, COMMAND_SUBSCRIBE_TOPIC, topic);
	}

	public static synchronized void unsubscribe(Context context, String topic, String category) {
		Set<String> topics = topics(context);
		topics.remove(topic);
		saveTopics(context, topics);
		Logger.log("unsubscribe " + topic);
		sendCommandResult(context, COMMAND_UNSUBSCRIBE_TOPIC, topic);
	}

	public static List<String> getAllTopic(Context context) {
		return new ArrayList<String>(topics(context));
	}

	private static Set<String> topics(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		return new HashSet<String>(prefs.getStringSet("topics", new HashSet<String>()));
	}

	private static void saveTopics(Context context, Set<String> topics) {
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putStringSet("topics", topics).commit();
	}

	private static void sendCommandResult(Context context, String command, String argument) {
		ArrayList<String> arguments = new ArrayList<String>();
		arguments.add(argument);
		Intent intent = new Intent(PushMessageReceiver.ACTION);
		intent.setPackage(context.getPackageName());
		intent.putExtra(PushMessageReceiver.EXTRA_TYPE, PushMessageReceiver.TYPE_COMMAND);
		intent.putExtra(PushMessageReceiver.EXTRA_COMMAND, command);
		intent.putStringArrayListExtra(PushMessageReceiver.EXTRA_COMMAND_ARGUMENTS, arguments);
		intent.putExtra(PushMessageReceiver.EXTRA_RESULT_CODE, ErrorCode.SUCCESS);
		context.sendBroadcast(intent);
	}
}
