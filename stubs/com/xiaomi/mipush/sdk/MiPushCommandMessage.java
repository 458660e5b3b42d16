// Stand-in for the Xiaomi push SDK's com.xiaomi.mipush.sdk.MiPushCommandMessage (called in the
// decompiled code also as com.xiaomi.mipush.sdk.h: b() = getCommand, c() = getCommandArguments,
// d() = getReason, e() = getResultCode). PushMessageReceiver builds it from the broadcast.
package com.xiaomi.mipush.sdk;

import java.util.List;

public class MiPushCommandMessage {

	private final String command;
	private final List<String> commandArguments;
	private final long resultCode;
	private final String reason;

	MiPushCommandMessage(String command, List<String> commandArguments, long resultCode, String reason) {
		this.command = command;
		this.commandArguments = commandArguments;
		this.resultCode = resultCode;
		this.reason = reason;
	}

	public String getCommand() {
		return command;
	}

	public List<String> getCommandArguments() {
		return commandArguments;
	}

	public long getResultCode() {
		return resultCode;
	}

	public String getReason() {
		return reason;
	}

	@Override
	public String toString() {
		return "command={" + command + "}, resultCode={" + resultCode + "}, reason={" + reason
				+ "}, commandArguments={" + commandArguments + "}";
	}
}
