// Stand-in for the Xiaomi push SDK's com.xiaomi.channel.commonutils.logger.LoggerInterface
// (called in the decompiled code also as com.xiaomi.a.a.b.a_2: a(String) = log,
// a(String, Throwable) = log). The app implements only these two.
package com.xiaomi.channel.commonutils.logger;

public interface LoggerInterface {

	void log(String content);

	void log(String content, Throwable t);
}
