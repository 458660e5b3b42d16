/*
 * Manages MiPush topic subscriptions. subscribeTopics acts only when an account is logged in,
 * notifications are enabled, regId is set and uid2 is not "0"; it then subscribes to a per-user
 * topic plus "all" and "topic_android". unsubscribeAll removes whatever topics the SDK reports.
 */
package com.brabedex.wemedia.mipush;

import com.brabedex.wemedia.WeMediaApplication;
import com.brabedex.wemedia.personalCenter.account.AccountManager;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.List;

public class PushSubscriber {

	public static void subscribeTopics() {
		if (AccountManager.getInstance().getBaseAccount() != null
				&& AccountManager.getInstance().isNotifyEnabled()) {
			String id = AccountManager.getInstance().getUid2();
			if (DiaobaoMipushMessageReceiver.regId != null) {
				// The per-user topic is "user_" plus uid2, e.g. uid2 "123" becomes "user_123".
				if (!id.equals("0")) {
					MiPushClient.subscribe(
							WeMediaApplication.appContext,
							"user_" + id, null);
					MiPushClient.subscribe(WeMediaApplication.appContext,
							"all", null);
					MiPushClient.subscribe(WeMediaApplication.appContext,
							"topic_android", null);
				}
			}
		}
	}

	public static void unsubscribeAll() {
		// Every topic returned by getAllTopic is passed to unsubscribe.
		List<String> topics = MiPushClient.getAllTopic(WeMediaApplication.appContext);
		for (String topic : topics) {
			MiPushClient.unsubscribe(WeMediaApplication.appContext,
					topic, null);
		}
	}

}
