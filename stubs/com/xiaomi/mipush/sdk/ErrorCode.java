// Stand-in for the Xiaomi push SDK's com.xiaomi.mipush.sdk.ErrorCode (called in the decompiled
// code also as com.xiaomi.mipush.sdk.b: a = SUCCESS).
package com.xiaomi.mipush.sdk;

public class ErrorCode {

	public static final long SUCCESS = 0;
}
