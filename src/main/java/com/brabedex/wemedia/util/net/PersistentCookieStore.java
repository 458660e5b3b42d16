/*
 * Adds nothing to BasicCookieStore but its own class and a fixed serialVersionUID.
 */
package com.brabedex.wemedia.util.net;

import org.apache.http.impl.client.BasicCookieStore;

/**
 * The cookie store HttpUtil keeps in its shared HttpContext. It holds the cookies in memory like
 * BasicCookieStore; HttpUtil itself writes them out per uid after a login or register
 * (saveCookies) and fills a new store from that copy on the next start (restoreCookies).
 */
public class PersistentCookieStore extends BasicCookieStore {

	/**
	 * BasicCookieStore is Serializable, so the subclass pins its stream id.
	 */
	private static final long serialVersionUID = 1L;

}
