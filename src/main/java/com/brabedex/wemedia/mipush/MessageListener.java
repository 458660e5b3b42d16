/*
 * Callback for push payloads; the argument may be a LetterBean, PersonalCardInfo or JSONObject.
 */
package com.brabedex.wemedia.mipush;

public interface MessageListener {
	public void onMessage(Object message);
}
