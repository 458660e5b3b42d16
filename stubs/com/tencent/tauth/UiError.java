// Stand-in for the QQ Connect SDK's com.tencent.tauth.UiError (called in the decompiled code also
// as com.tencent.tauth.d: a = errorCode, b = errorMessage).
package com.tencent.tauth;

public class UiError {

	public int errorCode;
	public String errorMessage;
}
