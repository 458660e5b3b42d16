// Stand-in for the Xiaomi push SDK's com.xiaomi.mipush.sdk.MiPushMessage (called in the
// decompiled code also as com.xiaomi.mipush.sdk.i: c() = getContent, h() = isNotified).
// isNotified() is true when the message was shown as a notification and reaches the app because
// the user tapped it, false for a message passed straight to the running app.
// PushMessageReceiver builds it from the broadcast.
package com.xiaomi.mipush.sdk;

public class MiPushMessage {

	private final String content;
	private final boolean notified;

	MiPushMessage(String content, boolean notified) {
		this.content = content;
		this.notified = notified;
	}

	public String getContent() {
		return content;
	}

	public boolean isNotified() {
		return notified;
	}

	@Override
	public String toString() {
		return "content={" + content + "}, isNotified={" + notified + "}";
	}
}
