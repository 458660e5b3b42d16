// Stand-in for the QQ Connect SDK's com.tencent.tauth.IUiListener (called in the decompiled code
// also as com.tencent.tauth.b: a(Object) = onComplete, a(d) = onError, a() = onCancel).
package com.tencent.tauth;

public interface IUiListener {

	void onComplete(Object response);

	void onError(UiError error);

	void onCancel();
}
