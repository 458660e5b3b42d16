/*
 * Process-wide mutable settings shared as static fields. account is the slot AccountHolder reads
 * and writes, and getTipMessage maps a content message type to user-facing text.
 */
package com.brabedex.wemedia.loader;

import com.brabedex.wemedia.info.MyAccount;

public class AppConfig {
	public static boolean offlineMode = false;
	public static float scaleRatio = 0.7f;
	public static int imageWidth = 120;
	public static int imageHeight = 120;
	public static int maxRetries = 5;
	public static boolean enabled;
	public static MyAccount account;
	public static int pageCounter;

	/**
	 * Only type 18 has a message; every other value returns the empty string.
	 */
	public static String getTipMessage(int contentMessageType) {
		String message = "";
		switch (contentMessageType) {
		case 18:
			message = "亲，你已经赞过了";
			break;
		default:
			break;
		}
		return message;
	}
	
	
}
